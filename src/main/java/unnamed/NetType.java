/*
 * Network categories as named constants for the telemetry user config.
 */
package unnamed;

/** The network type reported with the telemetry user config. */
public enum NetType {
    net2g, net3g, net4g, net5g, net6g, wifi, other
}
