/*
 * Three global integer rates covering coins, phone patches and withdrawal volume.
 */
package com.fenrelix.project.model;

public class GetGlobalOSBean {

    public int goldCoinRate;
    public int phonePatchRate;
    public int withdrawalVolumeRate;
}
