package app.homescreen

/** Takes the text a field was given, such as a checkout field's (fragments.CheckoutFieldCallback). */
interface StringCallback : (String) -> Unit
