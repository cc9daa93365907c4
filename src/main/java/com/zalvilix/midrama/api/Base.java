/*
 * Serializable base for response beans; Gson maps JSON key ok to ok.
 */
package com.zalvilix.midrama.api;

import java.io.Serializable;

public class Base implements Serializable {

    public boolean ok;

}
