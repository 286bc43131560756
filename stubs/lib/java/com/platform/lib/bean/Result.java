// Plain stand-in for the ad platform library (com.platform.lib), whose ad services are not rebuilt:
// the result an ad reports on close; it carries nothing.
package com.platform.lib.bean;

public class Result {
}
