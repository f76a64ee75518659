/*
 * Renders the personal-info editing content in Compose and picks, from a flag in the UI state,
 * either an email-change screen or a full personal-info form. invoke reads field values from
 * uiState, wraps each view-model setter in a callback cached in the composer's remembered slots,
 * and passes the values and callbacks to the chosen screen. The view model is the only state the
 * callbacks capture, and every cache check is keyed on it, so a different view model instance
 * causes them to be rebuilt. The caller supplies the composer, and each group opened here is
 * closed before invoke returns.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import com.lanlevio.myflunch.model.edituser.EditPersonalInfoUiState;
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Implements Function2 so Compose can call it with a composer and packed int flags; all four
 * fields are set once in the constructor and read on every call.
 */
public final class EditPersonalInfoContent implements Function2 {
    /**
     * Snapshot whose getters supply every displayed value; each branch reads only the fields its
     * own screen needs.
     */
    public final EditPersonalInfoUiState uiState;
    /**
     * Target of every remembered callback and the key passed to each changedInstance check.
     */
    public final EditPersonalInfoViewModel viewModel;
    /**
     * Passed only to the email screen; the form branch never uses it.
     */
    public final Function0 onCancel;
    /**
     * Passed only to the form, alongside a separately remembered submit callback that calls
     * EditPersonalInfoSubmitterKt.submit.
     */
    public final Function0 onSubmit;

    public EditPersonalInfoContent(EditPersonalInfoUiState uiState, EditPersonalInfoViewModel viewModel, Function0 onCancel, Function0 onSubmit) {
        this.uiState = uiState;
        this.viewModel = viewModel;
        this.onCancel = onCancel;
        this.onSubmit = onSubmit;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        Composer composer = (Composer) composerObject;
        // A non-Integer second argument fails this cast with ClassCastException, and a null one
        // throws NullPointerException when unboxed.
        int flags = (Integer) flagsObject;
        // The first argument is false only when the low two flag bits are 2. Flags 2 gives false,
        // while 0, 1 and 3 give true.
        if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
            boolean editEmailRequested = uiState.isEditEmailRequested();
            // Fetched once and compared by identity with each remembered value, to detect a slot
            // that has never been filled.
            Object empty = Composer.Companion.getEmpty();
            boolean changed;
            // Only one screen is built per call: with isEditEmailRequested true, for example, the
            // form's seventeen callbacks are neither read nor remembered in this composition.
            if (editEmailRequested) {
                // Each branch opens with startReplaceGroup and its own key and closes with
                // endReplaceGroup. The two stay paired inside the branch.
                composer.startReplaceGroup(-973233027);
                String email = uiState.getEmail();
                String newEmail = uiState.getNewEmail();
                // Each method reference is remembered until the view model changes.
                changed = composer.changedInstance(viewModel);
                // rememberedValue reads the next slot in the current group, so these blocks must
                // keep their order: moving or inserting one shifts which cached callback each
                // variable receives.
                Object updateNewEmail = composer.rememberedValue();
                // A new reference is built and remembered only when changedInstance reports a change
                // or rememberedValue yields the empty marker. Otherwise the remembered one is reused.
                if (changed || updateNewEmail == empty) {
                    updateNewEmail = (Function1<String, Unit>) value -> { viewModel.updateNewEmail(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateNewEmail);
                }
                String confirmNewEmail = uiState.getConfirmNewEmail();
                changed = composer.changedInstance(viewModel);
                Object updateConfirmNewEmail = composer.rememberedValue();
                if (changed || updateConfirmNewEmail == empty) {
                    updateConfirmNewEmail = (Function1<String, Unit>) value -> { viewModel.updateConfirmNewEmail(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateConfirmNewEmail);
                }
                changed = composer.changedInstance(viewModel);
                // Third and last slot in this group, passed to EditEmailScreen right after
                // onCancel.
                Object requestUpdateEmail = composer.rememberedValue();
                if (changed || requestUpdateEmail == empty) {
                    // No-argument action, cast to Function0. Setters taking a value use Function1.
                    requestUpdateEmail = new SubmitEmailReference(viewModel);
                    composer.updateRememberedValue(requestUpdateEmail);
                }
                // Read from uiState on each call and not remembered, like the three email strings
                // above.
                boolean isEmailError = uiState.isEmailError();
                // The Modifier.Companion first argument and the trailing 0 are passed unchanged on
                // every call.
                EditEmailScreenKt.EditEmailScreen(Modifier.Companion, email, newEmail, (Function1) updateNewEmail, confirmNewEmail, (Function1) updateConfirmNewEmail, onCancel, (Function0) requestUpdateEmail, isEmailError, composer, 0);
                composer.endReplaceGroup();
            } else {
                // Opens the form's group, whose seventeen remembered slots are read in the order
                // of the blocks below.
                composer.startReplaceGroup(-972559800);
                String civility = uiState.getCivility();
                changed = composer.changedInstance(viewModel);
                Object updateCivility = composer.rememberedValue();
                if (changed || updateCivility == empty) {
                    updateCivility = (Function1<String, Unit>) value -> { viewModel.updateCivility(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateCivility);
                }
                String name = uiState.getName();
                changed = composer.changedInstance(viewModel);
                Object updateName = composer.rememberedValue();
                if (changed || updateName == empty) {
                    updateName = (Function1<String, Unit>) value -> { viewModel.updateName(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateName);
                }
                String firstname = uiState.getFirstname();
                changed = composer.changedInstance(viewModel);
                Object updateFirstname = composer.rememberedValue();
                if (changed || updateFirstname == empty) {
                    updateFirstname = (Function1<String, Unit>) value -> { viewModel.updateFirstname(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateFirstname);
                }
                // The birthday arrives as a Date with a separate text label; only the Date has a
                // setter, and its lambda takes a Date rather than a String.
                Date birthday = uiState.getBirthday();
                String birthdayLabel = uiState.getBirthdayLabel();
                changed = composer.changedInstance(viewModel);
                Object updateBirthday = composer.rememberedValue();
                if (changed || updateBirthday == empty) {
                    updateBirthday = (Function1<Date, Unit>) value -> { viewModel.updateBirthday(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateBirthday);
                }
                changed = composer.changedInstance(viewModel);
                // The visibility setter is remembered before the current flag is read; its lambda
                // forwards a Boolean to setDatePickerVisible.
                Object updateDatePickerVisibility = composer.rememberedValue();
                if (changed || updateDatePickerVisibility == empty) {
                    updateDatePickerVisibility = (Function1<Boolean, Unit>) value -> { viewModel.setDatePickerVisible(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateDatePickerVisibility);
                }
                boolean isDatePickerVisible = uiState.getDatePickerVisible();
                // Email is shown in the form with no setter of its own; the form instead gets
                // updateEmailRequested, which forwards a Boolean to updateIsEditEmailRequested.
                String email = uiState.getEmail();
                String country = uiState.getCountry();
                changed = composer.changedInstance(viewModel);
                Object updateCountry = composer.rememberedValue();
                if (changed || updateCountry == empty) {
                    updateCountry = (Function1<String, Unit>) value -> { viewModel.updateCountry(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateCountry);
                }
                String zipCode = uiState.getZipCode();
                changed = composer.changedInstance(viewModel);
                Object updateZipCode = composer.rememberedValue();
                if (changed || updateZipCode == empty) {
                    updateZipCode = (Function1<String, Unit>) value -> { viewModel.updateZipCode(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateZipCode);
                }
                String city = uiState.getCity();
                changed = composer.changedInstance(viewModel);
                Object updateCity = composer.rememberedValue();
                if (changed || updateCity == empty) {
                    updateCity = (Function1<String, Unit>) value -> { viewModel.updateCity(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateCity);
                }
                String street = uiState.getStreet();
                changed = composer.changedInstance(viewModel);
                Object updateStreet = composer.rememberedValue();
                if (changed || updateStreet == empty) {
                    // Like the other setters, a lambda on the view model cast to Function1.
                    updateStreet = (Function1<String, Unit>) value -> { viewModel.updateStreet(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateStreet);
                }
                String house = uiState.getHouse();
                changed = composer.changedInstance(viewModel);
                Object updateHouse = composer.rememberedValue();
                if (changed || updateHouse == empty) {
                    // ViewModelCallbackRef holds only the view model.
                    updateHouse = new ViewModelCallbackRef(viewModel);
                    composer.updateRememberedValue(updateHouse);
                }
                String moreInfo = uiState.getMoreInfo();
                changed = composer.changedInstance(viewModel);
                Object updateMoreInfo = composer.rememberedValue();
                if (changed || updateMoreInfo == empty) {
                    updateMoreInfo = (Function1<String, Unit>) value -> { viewModel.updateMoreInfo(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateMoreInfo);
                }
                String building = uiState.getBuilding();
                changed = composer.changedInstance(viewModel);
                Object updateBuilding = composer.rememberedValue();
                if (changed || updateBuilding == empty) {
                    updateBuilding = (Function1<String, Unit>) value -> { viewModel.updateBuilding(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateBuilding);
                }
                String phone = uiState.getPhone();
                changed = composer.changedInstance(viewModel);
                Object updatePhone = composer.rememberedValue();
                if (changed || updatePhone == empty) {
                    // Phone and prefix go through the view model's onPhoneChanged and
                    // onPrefixChanged rather than update methods.
                    updatePhone = (Function1<String, Unit>) value -> { viewModel.onPhoneChanged(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updatePhone);
                }
                // The validity flag is read separately and passed right after phone.
                boolean isValidPhoneNumber = uiState.isValidPhoneNumber();
                String prefix = uiState.getPrefix();
                changed = composer.changedInstance(viewModel);
                Object updatePrefix = composer.rememberedValue();
                if (changed || updatePrefix == empty) {
                    updatePrefix = (Function1<String, Unit>) value -> { viewModel.onPrefixChanged(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updatePrefix);
                }
                // Both lists are read from the view model on each call rather than from uiState,
                // and are not remembered.
                ArrayList<String> arrayList = viewModel.getCountryLabels();
                ArrayList<String> arrayList2 = viewModel.getPhonePrefixes();
                changed = composer.changedInstance(viewModel);
                Object requestUpdateUserData = composer.rememberedValue();
                if (changed || requestUpdateUserData == empty) {
                    // Submit calls the static EditPersonalInfoSubmitterKt.submit with the view
                    // model rather than a view model method; onSubmit from the field is also
                    // passed, earlier in the argument list.
                    requestUpdateUserData = (Function0<Unit>) () -> { EditPersonalInfoSubmitterKt.submit(viewModel); return Unit.INSTANCE; };
                    composer.updateRememberedValue(requestUpdateUserData);
                }
                changed = composer.changedInstance(viewModel);
                Object updateFavoriteRequested = composer.rememberedValue();
                if (changed || updateFavoriteRequested == empty) {
                    // Boolean setter forwarding to updateIsEditFavoriteRestaurantRequested; the
                    // favourite restaurant text read next has no setter.
                    updateFavoriteRequested = (Function1<Boolean, Unit>) value -> { viewModel.updateIsEditFavoriteRestaurantRequested(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateFavoriteRequested);
                }
                String favoriteRestaurantNameWithAddress = uiState.getFavoriteRestaurantNameWithAddress();
                changed = composer.changedInstance(viewModel);
                Object updateEmailRequested = composer.rememberedValue();
                if (changed || updateEmailRequested == empty) {
                    updateEmailRequested = (Function1<Boolean, Unit>) value -> { viewModel.updateIsEditEmailRequested(value); return Unit.INSTANCE; };
                    composer.updateRememberedValue(updateEmailRequested);
                }
                // Arguments are positional, mostly as a value followed by its setter; the four
                // trailing zeros are passed unchanged on every call, and reordering any argument
                // would hand a value to the wrong parameter.
                EditPersonalInfoScreenKt.PersonalInfoForm(civility, (Function1) updateCivility, name, (Function1) updateName, firstname, (Function1) updateFirstname, birthday, birthdayLabel, (Function1) updateBirthday, isDatePickerVisible, (Function1) updateDatePickerVisibility, email, country, (Function1) updateCountry, zipCode, (Function1) updateZipCode, city, (Function1) updateCity, street, (Function1) updateStreet, house, (Function1) updateHouse, moreInfo, (Function1) updateMoreInfo, building, (Function1) updateBuilding, this.onSubmit, prefix, (Function1) updatePrefix, phone, (Function1) updatePhone, isValidPhoneNumber, arrayList, arrayList2, (Function0) requestUpdateUserData, (Function1) updateFavoriteRequested, favoriteRestaurantNameWithAddress, (Function1) updateEmailRequested, composer, 0, 0, 0, 0);
                // Closes the group opened with key -972559800; leaving it out would unbalance the
                // composer's group nesting.
                composer.endReplaceGroup();
            }
        } else {
            // Runs when shouldExecute returns false. Neither screen is built.
            composer.skipToGroupEnd();
        }
        // Reached on both the built path and the skipped path.
        return Unit.INSTANCE;
    }
}
