/*
 * Deprecated subclass that adds nothing to compatbase.CompatBase.
 */
package app.compat;

@Deprecated
public class LegacyCompatBase extends compatbase.CompatBase {
}
