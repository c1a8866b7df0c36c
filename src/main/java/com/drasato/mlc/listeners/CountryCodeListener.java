package com.drasato.mlc.listeners;

import com.drasato.mlc.api.ContextAware;

/** Told (attach) when a country code has been picked in CountryCodeAdapter; see ContextAware. */
public interface CountryCodeListener extends ContextAware {
}
