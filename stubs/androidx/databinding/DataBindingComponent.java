// Stand-in for the data-binding runtime (androidx.databinding): the per-app holder of binding-adapter
// instances. The project's adapters are all static, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
