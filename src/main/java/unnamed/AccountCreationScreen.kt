package unnamed

import androidx.compose.ui.Modifier
import dev.Flunch1.R
import java.util.ArrayList
import java.util.Date
import java.util.regex.Pattern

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
  // Parameters 0–9 use three bits each, starting at bit 1. 0b001 means the value is unchanged
  // (email: 2) and 0b010 means it changed (email: 4). Bit 0 is the force flag from the caller.
  val composerImpl = composer.startRestartGroup(835123267)
  // Dirty flags of the parameters
  var dirty =
      changed or
          (if (composerImpl.changedValue(email)) 4 else 2) or
          (if (composerImpl.changed(onEmailChanged)) 32 else 16) or
          (if (composerImpl.changedValue(civility)) 256 else 128)
  dirty = dirty or (if (composerImpl.changed(onCivilityChanged)) 2048 else 1024)
  dirty = dirty or (if (composerImpl.changedValue(name)) 16384 else 8192)
  dirty = dirty or (if (composerImpl.changed(onNameChanged)) 131072 else 65536)
  dirty = dirty or (if (composerImpl.changedValue(firstname)) 1048576 else 524288)
  dirty = dirty or (if (composerImpl.changed(onFirstnameChanged)) 8388608 else 4194304)
  dirty =
      dirty or
          (if (composerImpl.changed(birthday)) 67108864 else 33554432) or
          (if (composerImpl.changed(onBirthdayChanged)) 536870912 else 268435456)
  // Parameters 10–19 use the same layout. The modifier slot at bits 28–30 starts as 0b011, which
  // marks it as static.
  val dirty1 =
      0x30000000 or
          (if (composerImpl.changedValue(birthdayLabel)) 4 else 2) or
          (if (composerImpl.changedValue(password)) 256 else 128) or
          (if (composerImpl.changed(onPasswordChanged)) 2048 else 1024) or
          (if (composerImpl.changedValue(confirmPassword)) 16384 else 8192) or
          (if (composerImpl.changed(onConfirmPasswordChanged)) 131072 else 65536) or
          (if (composerImpl.changed(onNextPageRequested)) 1048576 else 524288) or
          (if (composerImpl.changedBoolean(datePickerActive)) 8388608 else 4194304) or
          (if (composerImpl.changed(onBirthdayDatePickerVisibilityChanged)) 67108864 else 33554432)
  // emailErrorLabel is parameter 20, in slot 0 of its own word.
  val dirty2 = if (composerImpl.changedValue(emailErrorLabel)) 4 else 2
  // The body is skipped only when every compared slot reads unchanged (0x12492492 is 0b001
  // repeated from bit 1) and no force bit is set.
  if (composerImpl.shouldExecute(
      dirty and 1,
      (dirty and 0x12492493) != 306783378 ||
          (dirty1 and 0x12492483) != 306783362 ||
          (dirty2 and 3) != 2,
  )) {
    // Focus request
    var birthdayFocus = composerImpl.rememberedValue()
    val empty = Composer.Companion.EMPTY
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
    val focusManager = composerImpl.consume(CompositionLocals.localFocusManager) as FocusManager

    // Column node
    val measurePolicy =
        ColumnLayout.measurePolicy(Arrangements.top, Alignments.Companion.start, composerImpl, 0)
    val keyHash = composerImpl.compositeKeyHash.hashCode()
    val localMap = composerImpl.currentCompositionLocalMap()
    val materializedModifier = androidx.compose.ui.c.c(composerImpl, modifier)
    val nodeFactory = UiNode.Companion.constructor
    composerImpl.startReusableNode()
    if (composerImpl.inserting) {
      composerImpl.createNode(nodeFactory)
    } else {
      composerImpl.useNode()
    }
    NodeUpdater.set(composerImpl, measurePolicy, UiNode.Companion.setMeasurePolicy)
    NodeUpdater.set(composerImpl, localMap, UiNode.Companion.setCompositionLocals)
    val setKeyHash = UiNode.Companion.setCompositeKeyHash
    // The composite key hash is written to the node only on insertion or when it differs.
    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
      CompositeKeyUpdater.update(keyHash, composerImpl, keyHash, setKeyHash)
    }
    NodeUpdater.set(composerImpl, materializedModifier, UiNode.Companion.setModifier)

    val subtitle =
        StringResources.stringResource(
            composerImpl, R.string.screen_create_account_register_subtitle_label)
    val subtitleStyle = AppTypography.subtitle
    val textColor = AppColors.text
    Texts.text(
        subtitle, null, textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
        subtitleStyle, composerImpl, 384, 1572864, 65530)
    val base = Modifier
    Spacers.spacer(composerImpl, androidx.compose.foundation.layout.f.c(base, 32f))
    Texts.text(
        StringResources.stringResource(
            composerImpl, R.string.screen_create_account_register_mandatory_fields_label),
        null, textColor, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
        AppTypography.caption, composerImpl, 384, 1572864, 65530)
    Spacers.spacer(composerImpl, androidx.compose.foundation.layout.f.c(base, 8f))
    // Email
    val emailKeyboard = KeyboardOptions(6, 6, 115)
    TextFieldComposable.textField(
        null, onEmailChanged, email, false, R.string.screen_create_account_email_hint, 0,
        !StringHelpers.isBlank(emailErrorLabel), emailErrorLabel, false, null, emailKeyboard,
        null, null, false, composerImpl,
        (dirty and 0x70) or 0x6000 or ((dirty shl 6) and 0x380) or ((dirty2 shl 21) and 0x1c00000),
        0, 15145)
    val spacing = 16f
    Spacers.spacer(composerImpl, androidx.compose.foundation.layout.f.c(base, spacing))
    // Civility
    val civilityChanged =
        ((0xe000 and dirty) == 16384) or
            ((dirty and 0x1c00) == 2048) or
            composerImpl.changed(focusManager)
    var onCivilitySelected = composerImpl.rememberedValue()
    if (civilityChanged || onCivilitySelected === empty) {
      onCivilitySelected = CivilityChangeHandler(focusManager, name, onCivilityChanged)
      composerImpl.updateRememberedValue(onCivilitySelected)
    }
    CivilitySelector.selector(
        null, civility, onCivilitySelected as Function1<*, *>,
        ListUtils.listOf(
            arrayOf(
                StringResources.stringResource(
                    composerImpl, R.string.screen_create_account_civility_choice_one_label),
                StringResources.stringResource(
                    composerImpl, R.string.screen_create_account_civility_choice_two_label))),
        0, false, composerImpl, (dirty shr 3) and 0x70, 49)
    Spacers.spacer(composerImpl, androidx.compose.foundation.layout.f.c(base, spacing))
    // Name
    val nameKeyboard = KeyboardOptions(0, 6, 119)
    val shifted12 = dirty shr 12
    TextFieldComposable.textField(
        null, onNameChanged, name, false, R.string.screen_create_account_name_hint, 0, false,
        null, false, null, nameKeyboard, null, null, false, composerImpl,
        (shifted12 and 0x70) or 0x6000 or ((dirty shr 6) and 0x380), 6, 15337)
    Spacers.spacer(composerImpl, androidx.compose.foundation.layout.f.c(base, spacing))
    // Firstname
    val firstnameKeyboard = KeyboardOptions(0, 6, 119)
    val shifted18 = dirty shr 18
    TextFieldComposable.textField(
        null, onFirstnameChanged, firstname, false, R.string.screen_create_account_firstname_hint,
        0, false, null, false, null, firstnameKeyboard, null, null, false, composerImpl,
        (shifted18 and 0x70) or 0x6000 or (shifted12 and 0x380), 6, 15337)
    Spacers.spacer(composerImpl, androidx.compose.foundation.layout.f.c(base, spacing))
    // Birthday
    val focusModifier = androidx.compose.ui.focus.b.a(base, birthdayFocusRequester)
    // 67108864 is 0b010 in slot 8 of dirty1, meaning the visibility callback changed.
    val visibilityChanged = (dirty1 and 0xe000000) == 67108864
    var onBirthdayFocus = composerImpl.rememberedValue()
    if (visibilityChanged || onBirthdayFocus === empty) {
      onBirthdayFocus = BirthdayFocusHandler(onBirthdayDatePickerVisibilityChanged, 0)
      composerImpl.updateRememberedValue(onBirthdayFocus)
    }
    val birthdayModifier =
        androidx.compose.ui.focus.a.a(focusModifier, onBirthdayFocus as Function1<*, *>)
    // Its constructor takes no arguments, so a single remembered instance never goes stale.
    var onBirthdayText = composerImpl.rememberedValue()
    if (onBirthdayText === empty) {
      onBirthdayText = BirthdayTextChangeHandler()
      composerImpl.updateRememberedValue(onBirthdayText)
    }
    TextFieldComposable.textField(
        birthdayModifier, onBirthdayText as Function1<*, *>, birthdayLabel, false,
        R.string.screen_create_account_birthday_hint, 0, false, null, true,
        RegisterFormLambdas.birthdayIcon, null, null, null, false, composerImpl,
        ((dirty1 shl 6) and 0x380) or 0x36006030, 0, 15592)
    // This runs on every execution while the picker is active, dropping focus from whichever field
    // holds it.
    if (datePickerActive) {
      focusManager.clearFocus(false)
    }
    Spacers.spacer(composerImpl, androidx.compose.foundation.layout.f.c(base, spacing))
    // Password and confirmation
    val shifted6 = dirty1 shr 6
    PasswordFields.passwordFields(
        password, confirmPassword, onPasswordChanged, onConfirmPasswordChanged, null, null, null,
        null, passwordFocusRequester, 0, 0, composerImpl,
        (shifted6 and 0xe) or
            0x6000000 or
            ((dirty1 shr 9) and 0x70) or
            ((dirty1 shr 3) and 0x380) or
            (shifted6 and 0x1c00),
        0, 1776)
    Spacers.spacer(composerImpl, androidx.compose.foundation.layout.f.c(base, 26f))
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
    // 1048576 means onNextPageRequested changed (slot 6 of dirty1).
    val nextChanged =
        composerImpl.changed(focusManager) or ((dirty1 and 0x380000) == 1048576)
    var onNext = composerImpl.rememberedValue()
    if (nextChanged || onNext === empty) {
      onNext = NextPageHandler(0, focusManager, onNextPageRequested)
      composerImpl.updateRememberedValue(onNext)
    }
    PrimaryButton.button(
        null, canContinue, onNext as Function0<*>,
        R.string.screen_create_account_register_next_cta_label, false, 0.0f, 0L, null,
        composerImpl, 3072, 497)
    Spacers.spacer(composerImpl, androidx.compose.foundation.layout.f.c(base, 40f))
    // Legal text
    LegalText(composerImpl, 0)
    // This closes the column, so the date picker below is emitted outside the column's layout.
    composerImpl.end(true)
    // 256 means password changed (slot 2 of dirty1) and 536870912 means onBirthdayChanged changed
    // (slot 9 of dirty). The handler captures both values.
    val pickedChanged =
        ((dirty1 and 0x380) == 256) or ((dirty and 0x70000000) == 536870912)
    var onDatePicked = composerImpl.rememberedValue()
    if (pickedChanged || onDatePicked === empty) {
      onDatePicked = BirthdayPickedHandler(onBirthdayChanged, password, passwordFocusRequester)
      composerImpl.updateRememberedValue(onDatePicked)
    }
    // dirty1 shr 21 moves the datePickerActive and visibility callback slots down, and shifted18
    // supplies the birthday slot.
    BirthdayDatePicker.datePicker(
        datePickerActive, onBirthdayDatePickerVisibilityChanged, birthday,
        onDatePicked as Function1<*, *>, 0, 0, composerImpl,
        ((dirty1 shr 21) and 0x7e) or (shifted18 and 0x380))
  } else {
    composerImpl.skipToGroupEnd()
  }
  val scope = composerImpl.endRestartGroup()
  if (scope != null) {
    // The restart block re-invokes the form with the same arguments and the original changed
    // flags, not the computed dirty bits.
    scope.updateBlock =
        RegisterFormRestarter(
            email, onEmailChanged, civility, onCivilityChanged, name, onNameChanged, firstname,
            onFirstnameChanged, birthday, onBirthdayChanged, birthdayLabel,
            onBirthdayLabelChanged, password, onPasswordChanged, confirmPassword,
            onConfirmPasswordChanged, onNextPageRequested, datePickerActive,
            onBirthdayDatePickerVisibilityChanged, modifier, emailErrorLabel, changed)
  }
}

/**
 * This has no parameters, so it can be skipped only when changed is 0.
 */
fun LegalText(composer: Composer, changed: Int) {
  val composerImpl = composer.startRestartGroup(333658869)
  if (composerImpl.shouldExecute(changed and 1, changed != 0)) {
    // Legal text resources
    val legalDisclaimer =
        StringResources.stringResource(
            composerImpl, R.string.screen_create_account_register_legal_text)
    val legalNumber =
        StringResources.stringResource(
            composerImpl, R.string.screen_create_account_register_legal_mail)
    val legalUrlText =
        StringResources.stringResource(
            composerImpl, R.string.screen_create_account_register_legal_link_label)
    val clickHandler = composerImpl.consume(CompositionLocals.localUriHandler) as UriHandler
    val mailLink = TextConcat.concat("mailto: ", legalNumber)

    // Each key is a visible substring of the disclaimer, and its value is the target that a tap on
    // that substring opens.
    val annotatedLegalTextResources =
        MapUtils.hashMapOf(
            arrayOf(
                Pair(legalNumber, mailLink),
                Pair(legalUrlText, "https://www.brand.example/donnees-personnelles/"),
            ))

    val builder = StringBuilder(16)
    val styles = ArrayList<Any?>()
    builder.append(legalDisclaimer)
    for (it in annotatedLegalTextResources.entries) {
      val type = it.key as String
      val data = it.value as String
      // This is a case-sensitive search that matches only the first occurrence. If there is no
      // match, the substring gets no underline and no link.
      val typePosition = StringHelpers.indexOf(legalDisclaimer, type, 0, false, 6)
      val typeEnd = type.length + typePosition
      if (typePosition < 0) continue
      val underline =
          SpanStyle(
              0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L,
              TextDecoration.underline, null, 61439)
      // Each match adds two ranges: an underline style and a tagged target. The tag is unique per
      // start offset, e.g. a match at 42 is tagged "ANNOTATION_42".
      styles.add(AnnotatedText.Builder.MutableRange(underline, typePosition, typeEnd, null, 8))
      styles.add(
          AnnotatedText.Builder.MutableRange(
              AnnotationValue(data), typePosition, typeEnd, "ANNOTATION_" + typePosition))
    }
    val text = builder.toString()
    val ranges = ArrayList<Any?>(styles.size)
    for (index in 0 until styles.size) {
      ranges.add((styles[index] as AnnotatedText.Builder.MutableRange).toRange(builder.length))
    }
    val annotated = AnnotatedText(text, ranges)
    val legalStyle = AppTypography.legal
    val legalModifier =
        androidx.compose.foundation.layout.e.j(Modifier, 0.0f, 0.0f, 0.0f, 32f, 7)
    // annotated is a new object on every execution, so whether the handler is rebuilt depends on
    // changedValue's equality check.
    val clickChanged =
        composerImpl.changedValue(annotated) or composerImpl.changed(clickHandler)
    var onClick = composerImpl.rememberedValue()
    if (clickChanged || onClick === Composer.Companion.EMPTY) {
      onClick = LegalTextClickHandler(annotated, clickHandler)
      composerImpl.updateRememberedValue(onClick)
    }
    ClickableText.clickableText(
        annotated, legalModifier, legalStyle, false, 0, 0, null, onClick as Function1<*, *>,
        composerImpl, 432)
  } else {
    composerImpl.skipToGroupEnd()
  }
  val scope = composerImpl.endRestartGroup()
  if (scope != null) {
    scope.updateBlock = LegalTextRestarter()
  }
}
