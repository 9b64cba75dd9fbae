package app.jaldetia.android.network.models.defaultData

fun DefaultData.getIconURLForHomeScreen(name: String?): String? {
    if (name.isNullOrEmpty()) {
        return null
    }

    // If name already starts with http, return as-is
    if (name.startsWith(prefix = "http://", ignoreCase = true) ||
        name.startsWith(prefix = "https://", ignoreCase = true)
    ) {
        return name
    }

    // Get required fields
    val awsUrl = this.aws_url
    val homeScreenDir = this.aws_directory?.HomeScreen?.homeScreen
    val userId = this.user_id
    val appId = this.app_id

    // Build URL: aws_url (no trailing slash) + "/" + user_id + "/" + app_id + "/" + home_screen + "/" + name
    return if (homeScreenDir != null && userId != null && appId != null) {
        // Strip trailing slashes from aws_url so they are not duplicated
        val baseUrl = awsUrl.trimEnd { it == '/' }

        // home_screen from DefaultData is a String (directory name), user_id and app_id are Integers
        "$baseUrl/$userId/$appId/$homeScreenDir/$name"
    } else {
        // Required fields are missing
        null
    }
}

fun DefaultData.getIconURL(name: String?, isDefault: Int? = null): String? {
    if (name.isNullOrEmpty()) {
        return null
    }

    // If name already starts with http, return as-is
    if (name.startsWith(
            prefix = "http://", ignoreCase = true
        ) || name.startsWith(prefix = "https://", ignoreCase = true)
    ) {
        return name
    }

    // Only exactly 1 selects the default icon directory.
    if (isDefault == 1) {
        // Default icons are taken from the default icons directory on aws_url.
        val defaultIconName = this.aws_directory?.Icons?.default
        val defaultIconUrl = if (defaultIconName != null) {
            val awsUrl = this.aws_url
            // No separator is added between aws_url and the directory, so any slash must come from
            // those values.
            awsUrl + defaultIconName + "/" + name
        } else {
            null
        }
        return defaultIconUrl
    } else {
        return getIconURLForHomeScreen(name)
    }
}

/**
 * For IAP (in-app payments) icons and background images. Priority:
 * 1. [asset]: use its name / is_default, falling back to [legacyFileName] when the name is blank.
 * 2. Default image flow: aws_url + default directory from IAPSettings when is_default is 1.
 * 3. Normal image flow: user_id + app_id + directory from IAPSettings + file name.
 *
 * @param isIconAsset true for app logo icon, false for header background.
 */
fun DefaultData.resolveIapImageUrl(
    asset: IconObject?, legacyFileName: String?, isIconAsset: Boolean
): String? {
    // A blank asset name falls back to legacyFileName; if both are blank, the result is null.
    val trimmedFileName = asset?.name?.takeIf { it.isNotBlank() }
        ?: legacyFileName?.takeIf { it.isNotBlank() } ?: return null

    // Only an https prefix is passed through; other names are appended to aws_url.
    if (trimmedFileName.startsWith(prefix = "https", ignoreCase = true)) {
        return trimmedFileName
    }

    val urlLocal = aws_url.trimEnd('/')
    val isDefault = asset?.is_default == 1
    if (isDefault) {
        val defaultPath: String = if (isIconAsset) {
            aws_directory?.IAPSettings?.default_logo
        } else {
            aws_directory?.IAPSettings?.default_background
        } ?: return null

        if (defaultPath.isBlank()) return null
        val cleanDefaultPath = defaultPath.trim().trimStart('/')

        return "$urlLocal/$cleanDefaultPath"
    }

    // Missing ids become 0, so this path never returns null.
    val userId = user_id ?: 0
    val appId = app_id ?: 0
    val directory: String = if (isIconAsset) {
        aws_directory?.IAPSettings?.icon
    } else {
        aws_directory?.IAPSettings?.background
    } ?: ""

    // No slash is added before the file name, so the directory must end with one; e.g. "cdn", 3,
    // 7, "icons/", "a.png" gives "cdn/3/7/icons/a.png".
    return "$urlLocal/$userId/$appId/$directory$trimmedFileName"
}
