/*
 * Ties a Disposable action to an object's lifetime. Constructing a CleanupReference registers it
 * with a shared ReferenceQueue and links it into a static registry list. Once the garbage
 * collector enqueues it, a daemon thread started by the static initializer calls dispose. dispose
 * can also be called directly; it unlinks the node and runs the action at most once.
 */
package f.a.a.ref;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

// Runs a cleanup action once the referent has been garbage collected.
public class CleanupReference extends WeakReference<Object> {
   /**
    * Shared by every instance; the collector enqueues a reference here once its referent is only
    * weakly reachable.
    */
   public static final ReferenceQueue<Object> queue = new ReferenceQueue<>();
   // Keeps every pending reference reachable until it has been disposed
   public static final IntrusiveList<CleanupReference> registry = new IntrusiveList<>();
   public final IntrusiveList.Node<CleanupReference> node;
   public final Disposable action;
   /**
    * volatile, so the unlocked check in dispose sees updates that other threads made under the
    * registry lock.
    */
   public volatile boolean disposed = false;

   public void dispose() {
      if (!this.disposed) {
         IntrusiveList<CleanupReference> list = registry;
         synchronized (list) {
            // Re-checked under the lock so that two concurrent calls cannot both unlink the node
            // and run the action.
            if (this.disposed) {
               return;
            }

            this.disposed = true;
            IntrusiveList.Node<CleanupReference> current = this.node;
            if (current.linked) {
               --list.size;
               IntrusiveList.Node<CleanupReference> previous = current.prev;
               // A node with no predecessor is the head, so the head moves to the next node.
               if (previous == null) {
                  IntrusiveList.Node<CleanupReference> following = current.next;
                  list.head = following;
                  if (following != null) {
                     following.prev = null;
                  }
               } else {
                  previous.next = current.next;
                  IntrusiveList.Node<CleanupReference> following = current.next;
                  if (following != null) {
                     following.prev = previous;
                  }
               }

               current.prev = null;
               current.next = null;
               current.linked = false;
            }
         }

         // Runs outside the lock, after the node has been unlinked.
         this.action.dispose();
      }
   }

   public CleanupReference(Object referent, Disposable action) {
      super(referent, queue);
      this.action = action;
      IntrusiveList<CleanupReference> list = registry;
      synchronized (list) {
         // New nodes are pushed at the head, under the same lock that dispose uses.
         IntrusiveList.Node<CleanupReference> created = new IntrusiveList.Node<>(this);
         ++list.size;
         IntrusiveList.Node<CleanupReference> first = list.head;
         if (first != null) {
            created.next = first;
            first.prev = created;
         }

         list.head = created;
         this.node = created;
      }
   }

   static {
      Thread thread = new Thread(new DisposerTask());
      thread.setName("Disposer-Thread");
      thread.setDaemon(true);
      thread.start();
   }

   // Disposes references as soon as they are enqueued.
   public static final class DisposerTask implements Runnable {
      @Override
      public void run() {
         ReferenceQueue<Object> pending = CleanupReference.queue;

         while (true) {
            try {
               // remove blocks until a reference is enqueued. Any Throwable, including one from an
               // action, is dropped and the loop goes on.
               while (true) {
                  ((CleanupReference) pending.remove()).dispose();
               }
            } catch (Throwable ignored) {
            }
         }
      }

      public DisposerTask() {
      }
   }
}
