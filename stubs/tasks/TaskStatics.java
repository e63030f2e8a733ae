package tasks;

/**
 * Stand-in for a constant of Play services' tasks, read and ignored by MapEditLocationFragment.
 */
public final class TaskStatics {

    public static int code;
}
