/*
 * Declares an empty listener type in the ad install package.
 */
package app.ad.install;

public interface InstallListener {
}
