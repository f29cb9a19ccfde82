/*
 * Holds only the head, the size and the node links, which CleanupReference edits directly while
 * locking the list.
 */
package f.a.a.ref;


// Doubly linked list whose nodes are held by their elements.
public class IntrusiveList<T> {
   public IntrusiveList.Node<T> head;
   public int size;

   public static class Node<T> {
      public Node<T> next;
      public Node<T> prev;
      /**
       * Starts true; CleanupReference clears it when unlinking.
       */
      public boolean linked = true;
      public final T value;

      public Node(T value) {
         this.value = value;
      }

      @Override
      public String toString() {
         StringBuilder builder = new StringBuilder("Node: ");
         builder.append(this.value);
         return builder.toString();
      }
   }
}
