package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Utils;

/**
 * Only a type: Splash_Loading declares a field of it and never uses it.
 */
public class Timer {
}
