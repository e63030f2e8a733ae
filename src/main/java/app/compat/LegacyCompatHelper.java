/*
 * Deprecated subclass that adds nothing to compathelper.CompatHelper.
 */
package app.compat;

@Deprecated
public class LegacyCompatHelper extends compathelper.CompatHelper {
}
