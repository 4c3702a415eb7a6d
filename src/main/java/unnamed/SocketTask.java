/*
 * One operation taking a task context and continuation, returning an object.
 */
package unnamed;

public interface SocketTask {
    Object apply(TaskContext context, n33 continuation);
}
