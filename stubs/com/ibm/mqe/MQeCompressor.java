/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a compressor an attribute may name (the examples give none).
 */
package com.ibm.mqe;

public abstract class MQeCompressor extends MQe {
}
