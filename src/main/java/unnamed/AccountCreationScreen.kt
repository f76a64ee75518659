/*
 * Draws the account registration form as one column: intro texts, email, a civility choice, name,
 * first name, a read-only birthday field, password and confirmation, a next button and a clickable
 * legal notice, with the birthday date picker composed after the column. Every value and change
 * callback comes from the caller; the form itself keeps only remembered focus requesters and
 * handler objects in composer slots. RegisterForm packs a changed or unchanged bit for each
 * parameter into dirty, dirty1 and dirty2, skips its body when all report unchanged, and uses the
 * same bits to decide when a handler must be rebuilt. LegalText builds an annotated string whose
 * mail and link labels are underlined and tagged for clicks.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.StringAnnotation
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import dev.Flunch1.R
import java.util.ArrayList
import java.util.Date
import java.util.regex.Pattern

/**
 * Callers pass the composer and a changed mask in which bit 0 forces the body to run. The next
 * button is enabled only when every field passes the checks below, and the birthday reaches the
 * caller only through the date picker handler, because its text field is read-only.
 */
fun RegisterForm(
    email: String,
    onEmailChanged: (String) -> Unit,
    civility: String,
    onCivilityChanged: (String) -> Unit,
    name: String,
    onNameChanged: (String) -> Unit,
    firstname: String,
    onFirstnameChanged: (String) -> Unit,
    birthday: Date?,
    onBirthdayChanged: (Date?) -> Unit,
    birthdayLabel: String,
    onBirthdayLabelChanged: (String) -> Unit,
    password: String,
    onPasswordChanged: (String) -> Unit,
    confirmPassword: String,
    onConfirmPasswordChanged: (String) -> Unit,
    onNextPageRequested: () -> Unit,
    datePickerActive: Boolean,
    onBirthdayDatePickerVisibilityChanged: (Boolean) -> Unit,
    modifier: Modifier?,
    emailErrorLabel: String,
    composer: Composer,
    changed: Int,
) {
  // Opens a restart group so that this body can be re-run alone through the scope registered at
  // the end; both branches reach endRestartGroup.
  val composerImpl = composer.startRestartGroup(835123267)
  // Dirty flags of the parameters
  var dirty =
      changed or
          (if (composerImpl.changed(email)) 4 else 2) or
          (if (composerImpl.changed(onEmailChanged)) 32 else 16) or
          (if (composerImpl.changed(civility)) 256 else 128)
  // Each parameter owns three bits, starting at bit 1 (email 1-3, onEmailChanged 4-6, civility 7-9
  // and so on); the lowest bit marks unchanged and the next bit marks changed, as in the pairs
  // 2/4, 16/32 and 128/256.
  dirty = dirty or (if (composerImpl.changed(onCivilityChanged)) 2048 else 1024)
  dirty = dirty or (if (composerImpl.changed(name)) 16384 else 8192)
  dirty = dirty or (if (composerImpl.changed(onNameChanged)) 131072 else 65536)
  dirty = dirty or (if (composerImpl.changed(firstname)) 1048576 else 524288)
  dirty = dirty or (if (composerImpl.changed(onFirstnameChanged)) 8388608 else 4194304)
  dirty =
      dirty or
          (if (composerImpl.changed(birthday)) 67108864 else 33554432) or
          (if (composerImpl.changed(onBirthdayChanged)) 536870912 else 268435456)
  // The remaining parameters start a new mask: birthdayLabel takes bits 1-3 and password starts at
  // bit 7, so bits 4-6 get no value here, and the constant 0x30000000 always sets bits 28 and 29.
  val dirty1 =
      0x30000000 or
          (if (composerImpl.changed(birthdayLabel)) 4 else 2) or
          (if (composerImpl.changed(password)) 256 else 128) or
          (if (composerImpl.changed(onPasswordChanged)) 2048 else 1024) or
          (if (composerImpl.changed(confirmPassword)) 16384 else 8192) or
          (if (composerImpl.changed(onConfirmPasswordChanged)) 131072 else 65536) or
          (if (composerImpl.changed(onNextPageRequested)) 1048576 else 524288) or
          (if (composerImpl.changed(datePickerActive)) 8388608 else 4194304) or
          (if (composerImpl.changed(onBirthdayDatePickerVisibilityChanged)) 67108864 else 33554432)
  // emailErrorLabel alone fills the first slot of dirty2.
  val dirty2 = if (composerImpl.changed(emailErrorLabel)) 4 else 2
  // Each mask keeps bit 0 plus every unchanged bit, and each constant is that same set without bit
  // 0, so the body runs when any tracked parameter lacks its unchanged bit or bit 0 is set.
  // Example: changed = 0 and only email differs, so bits 1-3 hold 4 instead of 2, the masked value
  // lacks bit 1, and the form is composed; otherwise skipToGroupEnd keeps the earlier output.
  if (composerImpl.shouldExecute(
      (dirty and 0x12492493) != 306783378 ||
          (dirty1 and 0x12492483) != 306783362 ||
          (dirty2 and 3) != 2,
      dirty and 1,
  )) {
    // Focus request
    var birthdayFocus = composerImpl.rememberedValue()
    val empty = Composer.Empty
    // rememberedValue reads the next slot in call order, and Composer.Empty marks a slot that was
    // never written, so the requester is created on first composition and reused afterwards. Every
    // remember step below must run in the same order on each pass, or values come back from the
    // wrong slots.
    if (birthdayFocus === empty) {
      birthdayFocus = FocusRequester()
      composerImpl.updateRememberedValue(birthdayFocus)
    }
    val birthdayFocusRequester = birthdayFocus as FocusRequester
    var passwordFocus = composerImpl.rememberedValue()
    if (passwordFocus === empty) {
      passwordFocus = FocusRequester()
      composerImpl.updateRememberedValue(passwordFocus)
    }
    val passwordFocusRequester = passwordFocus as FocusRequester
    // The focus manager is used to clear focus while the picker is open and is captured by the
    // civility and next handlers.
    val focusManager = composerImpl.consume(LocalFocusManager) as FocusManager

    // Column node
    val measurePolicy =
        composerImpl.compose { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
    val keyHash = composerImpl.compoundKeyHash
    val localMap = composerImpl.currentCompositionLocalMap
    val materializedModifier = composerImpl.materialize(modifier ?: Modifier)
    val nodeFactory = ComposeUiNode.Constructor
    composerImpl.startReusableNode()
    // A layout node is created only on the first insertion; on later passes the existing node is
    // reused and only the properties set below are updated.
    if (composerImpl.inserting) {
      composerImpl.createNode(nodeFactory)
    } else {
      composerImpl.useNode()
    }
    Updater<ComposeUiNode>(composerImpl).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
    Updater<ComposeUiNode>(composerImpl).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
    // The key hash is written to the node only while inserting or when it differs from the
    // remembered one.
    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
      composerImpl.updateRememberedValue(keyHash); composerImpl.apply(keyHash, setKeyHash)
    }
    Updater<ComposeUiNode>(composerImpl).set(materializedModifier, ComposeUiNode.SetModifier)

    val subtitle =
        composerImpl.compose { stringResource(
            R.string.screen_create_account_register_subtitle_label) }
    val subtitleStyle = AppTypography.openSansBody14
    val textColor = AppColors.text
    composerImpl.compose { Text(
        subtitle, color = textColor,
        style = subtitleStyle) }
    val base = Modifier
    composerImpl.compose { Spacer(base.height(32.dp)) }
    composerImpl.compose { Text(
        stringResource(
            R.string.screen_create_account_register_mandatory_fields_label),
        color = textColor,
        style = AppTypography.openSansCaption12) }
    composerImpl.compose { Spacer(base.height(8.dp)) }
    // Email
    val emailKeyboard = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
    // The field shows an error state whenever emailErrorLabel has non-blank text, and uses that
    // same text as the message.
    composerImpl.compose { TextFieldComposable(
        email, onEmailChanged, R.string.screen_create_account_email_hint,
        isError = emailErrorLabel.isNotBlank(), errorString = emailErrorLabel, keyboardOptions = emailKeyboard) }
    // Shared gap of 16 dp between form fields.
    val spacing = 16f
    composerImpl.compose { Spacer(base.height(spacing.dp)) }
    // Civility
    val civilityChanged =
        ((0xe000 and dirty) == 16384) or
            ((dirty and 0x1c00) == 2048) or
            composerImpl.changed(focusManager)
    // The civility handler is rebuilt when bits 13-15 equal 16384 (4 << 12, name changed), when
    // bits 10-12 equal 2048 (onCivilityChanged changed) or when the focus manager differs. The
    // non-short-circuit or makes changed(focusManager) record its value on every pass. Example:
    // name goes from "" to "A", so a new CivilityChangeHandler captures "A".
    var onCivilitySelected = composerImpl.rememberedValue()
    if (civilityChanged || onCivilitySelected === empty) {
      onCivilitySelected = CivilityChangeHandler(focusManager, name, onCivilityChanged)
      composerImpl.updateRememberedValue(onCivilitySelected)
    }
    composerImpl.compose { CivilitySelector(
        civility, onCivilitySelected as CivilityChangeHandler,
        listOf(
                stringResource(
                    R.string.screen_create_account_civility_choice_one_label),
                stringResource(
                    R.string.screen_create_account_civility_choice_two_label))) }
    composerImpl.compose { Spacer(base.height(spacing.dp)) }
    // Name
    val nameKeyboard = KeyboardOptions(imeAction = ImeAction.Next)
    val shifted12 = dirty shr 12
    composerImpl.compose { TextFieldComposable(
        name, onNameChanged, R.string.screen_create_account_name_hint,
        keyboardOptions = nameKeyboard) }
    composerImpl.compose { Spacer(base.height(spacing.dp)) }
    // Firstname
    val firstnameKeyboard = KeyboardOptions(imeAction = ImeAction.Next)
    val shifted18 = dirty shr 18
    composerImpl.compose { TextFieldComposable(
        firstname, onFirstnameChanged, R.string.screen_create_account_firstname_hint,
        keyboardOptions = firstnameKeyboard) }
    composerImpl.compose { Spacer(base.height(spacing.dp)) }
    // Birthday
    val focusModifier = base.focusRequester(birthdayFocusRequester)
    val visibilityChanged = (dirty1 and 0xe000000) == 67108864
    // Bits 25-27 of dirty1 equal 67108864 (4 << 24) only when
    // onBirthdayDatePickerVisibilityChanged has changed, so the focus handler is rebuilt just then
    // or on first composition.
    var onBirthdayFocus = composerImpl.rememberedValue()
    if (visibilityChanged || onBirthdayFocus === empty) {
      onBirthdayFocus = BirthdayFocusHandler(onBirthdayDatePickerVisibilityChanged, 0)
      composerImpl.updateRememberedValue(onBirthdayFocus)
    }
    val birthdayModifier =
        focusModifier.onFocusChanged(onBirthdayFocus as BirthdayFocusHandler)
    // The text handler captures nothing, so it is created once and kept for the life of the form.
    var onBirthdayText = composerImpl.rememberedValue()
    if (onBirthdayText === empty) {
      onBirthdayText = BirthdayTextChangeHandler()
      composerImpl.updateRememberedValue(onBirthdayText)
    }
    // The field displays birthdayLabel, not the Date, and is read-only.
    composerImpl.compose { TextFieldComposable(
        birthdayLabel, onBirthdayText as BirthdayTextChangeHandler,
        R.string.screen_create_account_birthday_hint, birthdayModifier, readOnly = true,
        trailingIcon = RegisterFormLambdas.birthdayIcon) }
    // While the picker is shown, each composition clears focus without forcing it, so the birthday
    // field does not keep focus while the picker is open.
    if (datePickerActive) {
      focusManager.clearFocus(false)
    }
    composerImpl.compose { Spacer(base.height(spacing.dp)) }
    // Password and confirmation
    val shifted6 = dirty1 shr 6
    // The same password requester is later handed to BirthdayPickedHandler.
    composerImpl.compose { PasswordSection(
        password, confirmPassword, onPasswordChanged, onConfirmPasswordChanged,
        passwordFocusRequester = passwordFocusRequester) }
    composerImpl.compose { Spacer(base.height(26.dp)) }
    // Every field filled, password strong enough and confirmed
    val canContinue =
        email.length > 0 &&
            name.length > 0 &&
            firstname.length > 0 &&
            civility.length > 0 &&
            password.length > 7 &&
            Pattern.matches("(.*[A-Z].*)", password) &&
            Pattern.matches("(.*\\d.*)", password) &&
            Pattern.matches(".*[#?!.,@\$%^&*_+\u20ac=\u00f7:-].*", password) &&
            password == confirmPassword &&
            birthdayLabel.length > 0
    val nextChanged =
        composerImpl.changed(focusManager) or ((dirty1 and 0x380000) == 1048576)
    // The next handler is rebuilt when the focus manager differs or when bits 19-21 of dirty1
    // equal 1048576 (4 << 18), meaning onNextPageRequested changed.
    var onNext = composerImpl.rememberedValue()
    if (nextChanged || onNext === empty) {
      onNext = NextPageHandler(0, focusManager, onNextPageRequested)
      composerImpl.updateRememberedValue(onNext)
    }
    // More than 7 characters means at least 8, and the password also needs an uppercase ASCII
    // letter, a digit and one of the listed symbols. Example: "Abcdefg1!" passes (A, 1, !) when
    // the confirmation matches, while "abcdefg1!" fails for lack of an uppercase letter. The other
    // fields only need to be non-empty, so whitespace counts as filled.
    composerImpl.compose { IconButton(
        enabled = canContinue, onClicked = onNext as NextPageHandler,
        icon = R.string.screen_create_account_register_next_cta_label) }
    composerImpl.compose { Spacer(base.height(40.dp)) }
    // Legal text
    LegalText(composerImpl, 0)
    // Closes the column node, so the date picker composed below sits outside the column.
    composerImpl.endNode()
    val pickedChanged =
        ((dirty1 and 0x380) == 256) or ((dirty and 0x70000000) == 536870912)
    // Rebuilt when bits 7-9 of dirty1 equal 256 (password changed) or bits 28-30 of dirty equal
    // 536870912 (4 << 27, onBirthdayChanged changed); the password requester is remembered, so it
    // needs no check.
    var onDatePicked = composerImpl.rememberedValue()
    if (pickedChanged || onDatePicked === empty) {
      onDatePicked = BirthdayPickedHandler(onBirthdayChanged, password, passwordFocusRequester)
      composerImpl.updateRememberedValue(onDatePicked)
    }
    composerImpl.compose { ShowBirthdayDatePicker(
        datePickerActive, onBirthdayDatePickerVisibilityChanged, birthday,
        onDatePicked as BirthdayPickedHandler) }
  } else {
    composerImpl.skipToGroupEnd()
  }
  val scope = composerImpl.endRestartGroup()
  // The restart lambda re-runs the form with the same arguments and changed or 1, and bit 0
  // survives the mask test above, so a restart always composes the body.
  if (scope != null) {
    scope.updateScope { restartComposer, _ ->
        RegisterForm(
            email, onEmailChanged, civility, onCivilityChanged, name, onNameChanged, firstname,
            onFirstnameChanged, birthday, onBirthdayChanged, birthdayLabel,
            onBirthdayLabelChanged, password, onPasswordChanged, confirmPassword,
            onConfirmPasswordChanged, onNextPageRequested, datePickerActive,
            onBirthdayDatePickerVisibilityChanged, modifier, emailErrorLabel, restartComposer, changed or 1) }
  }
}

/**
 * Composes the legal notice as one clickable text built from three string resources and the
 * current uri handler.
 */
fun LegalText(composer: Composer, changed: Int) {
  val composerImpl = composer.startRestartGroup(333658869)
  // Any non-zero changed value runs the body; the restart below passes changed or 1, so a restart
  // always composes it.
  if (composerImpl.shouldExecute(changed != 0, changed and 1)) {
    // Legal text resources
    val legalDisclaimer =
        composerImpl.compose { stringResource(
            R.string.screen_create_account_register_legal_text) }
    val legalNumber =
        composerImpl.compose { stringResource(
            R.string.screen_create_account_register_legal_mail) }
    val legalUrlText =
        composerImpl.compose { stringResource(
            R.string.screen_create_account_register_legal_link_label) }
    val clickHandler = composerImpl.consume(LocalUriHandler) as UriHandler
    // The mail target is the mail label with "mailto: " in front of it.
    val mailLink = "mailto: " + legalNumber

    // Maps each visible label to its click target. If both labels are equal, the map keeps one
    // entry, and HashMap gives no fixed iteration order, so ranges may be added in any order.
    val annotatedLegalTextResources =
        hashMapOf(
                Pair(legalNumber, mailLink),
                Pair(legalUrlText, "https://www.brand.example/donnees-personnelles/"),
            )

    // Only the disclaimer goes into the builder; the labels are located inside it, not appended.
    val builder = StringBuilder(16)
    val styles = ArrayList<Any?>()
    builder.append(legalDisclaimer)
    for (it in annotatedLegalTextResources.entries) {
      val type = it.key as String
      val data = it.value as String
      // Case-sensitive search for the first occurrence only, so later repeats of a label stay
      // plain; a label that is not found is skipped.
      val typePosition = legalDisclaimer.indexOf(type, 0, false)
      val typeEnd = type.length + typePosition
      if (typePosition < 0) continue
      val underline =
          SpanStyle(
              textDecoration = TextDecoration.Underline)
      // Each found label gets two ranges over the same span: an underline and a string annotation
      // carrying the target, tagged with ANNOTATION_ plus its start. Example: a label of length 3
      // at index 10 yields ranges from 10 to 13 and the tag ANNOTATION_10.
      styles.add(AnnotatedString.Range(underline, typePosition, typeEnd))
      styles.add(
          AnnotatedString.Range(
              StringAnnotation(data), typePosition, typeEnd, "ANNOTATION_" + typePosition))
    }
    val text = builder.toString()
    // Each element is cast to AnnotatedString.Range while it is copied into the list given to
    // AnnotatedString.
    val ranges = ArrayList<Any?>(styles.size)
    for (index in 0 until styles.size) {
      ranges.add(styles[index] as AnnotatedString.Range<*>)
    }
    @Suppress("UNCHECKED_CAST")
    val annotated = AnnotatedString(text, ranges as List<AnnotatedString.Range<out AnnotatedString.Annotation>>)
    val legalStyle = AppTypography.openSansCaption12
    val legalModifier =
        Modifier.padding(bottom = 32.dp)
    val clickChanged =
        composerImpl.changed(annotated) or composerImpl.changed(clickHandler)
    // The click handler is rebuilt when the annotated text or the uri handler differs from the
    // recorded value; both changed calls run because or does not short-circuit.
    var onClick = composerImpl.rememberedValue()
    if (clickChanged || onClick === Composer.Empty) {
      onClick = LegalTextClickHandler(annotated, clickHandler)
      composerImpl.updateRememberedValue(onClick)
    }
    composerImpl.compose { ClickableText(
        annotated, legalModifier, legalStyle,
        onClick = onClick as LegalTextClickHandler) }
  } else {
    composerImpl.skipToGroupEnd()
  }
  val scope = composerImpl.endRestartGroup()
  if (scope != null) {
    // The restart passes changed or 1, which is non-zero, so the body is composed again.
    scope.updateScope { restartComposer, _ -> LegalText(restartComposer, changed or 1) }
  }
}
