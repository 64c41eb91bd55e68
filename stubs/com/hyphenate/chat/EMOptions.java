// Stand-in for the Hyphenate SDK's EMOptions: EMClient.init takes it; the stand-in has no options to set.
package com.hyphenate.chat;

public class EMOptions {
}
