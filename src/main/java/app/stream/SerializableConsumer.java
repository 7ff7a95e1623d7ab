/*
 * Adapts a java.util.function.Consumer to ValueConsumer and Serializable; both accept and
 * consumeValue end in the wrapped consumer's accept.
 */
package app.stream;

import java.io.Serializable;
import java.util.function.Consumer;

import app.function.ValueConsumer;

public final class SerializableConsumer implements ValueConsumer, Serializable {
   public final Consumer consumer;

   public SerializableConsumer(Consumer consumer) {
      this.consumer = consumer;
   }

   @Override
   public final void consumeValue(Object value) {
      this.consumer.accept(value);
   }

   @Override
   public final void accept(Object value) {
      // Routing through consumeValue keeps a single forwarding path to the wrapped consumer.
      this.consumeValue(value);
   }
}
