// Stand-in for the old AdMob SDK's AdRequest (not served here): asks for an ad; it carries no targeting.
package com.google.ads;

public class AdRequest {
}
