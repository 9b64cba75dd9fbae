package app.home

/** One home-screen section as the server sends it: its JSON object as plain maps and lists. */
typealias HomeScreenSection = Map<String, Any?>
