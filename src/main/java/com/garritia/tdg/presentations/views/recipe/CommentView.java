/*
 * The two actions of a comment form: submit it or dismiss it.
 */
package com.garritia.tdg.presentations.views.recipe;

public interface CommentView {
    void send();

    void cancel();
}
