// Stand-in for the ad SDK's y4.AdConfig; ConfigHolder only holds a reference to one.
package y4;

public class AdConfig {
}
