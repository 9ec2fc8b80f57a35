package com.zentetro.vpnforall.unblockervpn.proxcyvpn.Adapter_All.Models;

/**
 * Only a type: MainActivity declares a list of it and never fills it.
 */
public class CountryListModels {
}
