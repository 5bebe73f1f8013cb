/*
 * Hooks the shared game code calls to show ads and relay lifecycle events.
 */
package com.renmelio.WordCrusher;

public interface AdvertisementInterface {
    public boolean showAds();
    public boolean pause();
    public boolean resume();
    public boolean backButton();
}
