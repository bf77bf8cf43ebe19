package com.ralsatec.lib.org.myapache.commons.codec.binary;

/**
 * Repackaged name of commons-codec's Base64, which does the work.
 */
public class Base64 extends org.apache.commons.codec.binary.Base64 {
}
