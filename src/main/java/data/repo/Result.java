/*
 * Two-case outcome of a repository task: Success carries the value and Failure the caught
 * exception. Callers tell them apart with instanceof.
 */
package data.repo;

public abstract class Result<T> {
    // private constructor limits subclass types (Success, Failure)
    private Result() {
    }

    public static final class Success<T> extends Result<T> {
        public T value;

        public Success(T value) {
            this.value = value;
        }
    }

    public static final class Failure<T> extends Result<T> {
        public Exception error;

        public Failure(Exception error) {
            this.error = error;
        }
    }
}
