package com.syvetor.basis.componentprovider.main;

import org.json.JSONObject;

/**
 * Base of the business services: keeps the config that the server hands them (updateConfig).
 */
public abstract class SensorMainBusinessService implements IMainBusinessService {

    protected JSONObject config;

    protected void handleConfig(JSONObject config) {
        this.config = config;
    }
}
