// Stand-in for the Chainway device API (not served): the reader could not be set up.
package com.rscja.deviceapi.exception;

public class ConfigurationException extends Exception {
    public ConfigurationException(String message) {
        super(message);
    }
}
