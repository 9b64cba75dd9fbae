package adapters

/** Takes a translated text into a row: [kind] 1 is a cart line's name (TaggedFunctionDispatcher 8). */
class TranslationCallback(private val holder: CartItemHolder, private val kind: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        holder.name.text = text
    }
}
