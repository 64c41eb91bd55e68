// Stand-in for the Hyphenate SDK's EMContactListener: told of a friend invitation the service delivers
// (see EMContactManager.deliverInvitation).
package com.hyphenate;

public interface EMContactListener {

    void onContactInvited(String username, String reason);
}
