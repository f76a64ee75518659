package unnamed;

import com.lanlevio.myflunch.model.edituser.EditPersonalInfoUiState;
import com.lanlevio.myflunch.ui.profile.personalinfo.edit.viewmodel.EditPersonalInfoViewModel;

import java.util.ArrayList;
import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Chooses between the email editor and the full personal info form, wiring each field to its view
 * model setter.
 */
public final class EditPersonalInfoContent implements Function2 {
    public final EditPersonalInfoUiState uiState;
    public final EditPersonalInfoViewModel viewModel;
    public final Function0 onCancel;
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
        int flags = (Integer) flagsObject;
        // The second argument is false only when the low two flag bits are 2. Flags 2 gives false,
        // while 0, 1 and 3 give true.
        if (composer.D(flags & 1, (flags & 3) != 2)) {
            boolean editEmailRequested = uiState.isEditEmailRequested();
            Composer.a.a empty = Composer.a.a;
            boolean changed;
            // The branch follows isEditEmailRequested. onCancel reaches only the email screen, and
            // onSubmit only the form.
            if (editEmailRequested) {
                // Each branch opens with M and its own key and closes with E. The two stay paired
                // inside the branch.
                composer.M(-973233027);
                String email = uiState.getEmail();
                String newEmail = uiState.getNewEmail();
                // Each method reference is remembered until the view model changes.
                changed = composer.l(viewModel);
                Object updateNewEmail = composer.g();
                // A new reference is built and handed to F only when l reports a change or g
                // yields the empty marker. Otherwise the object from g is reused.
                if (changed || updateNewEmail == empty) {
                    updateNewEmail = new UpdateNewEmailRef(1, viewModel, EditPersonalInfoViewModel.class, "updateNewEmail", "updateNewEmail(Ljava/lang/String;)V", 0);
                    composer.F(updateNewEmail);
                }
                String confirmNewEmail = uiState.getConfirmNewEmail();
                changed = composer.l(viewModel);
                Object updateConfirmNewEmail = composer.g();
                if (changed || updateConfirmNewEmail == empty) {
                    updateConfirmNewEmail = new UpdateConfirmNewEmailRef(1, viewModel, EditPersonalInfoViewModel.class, "updateConfirmNewEmail", "updateConfirmNewEmail(Ljava/lang/String;)V", 0);
                    composer.F(updateConfirmNewEmail);
                }
                changed = composer.l(viewModel);
                Object requestUpdateEmail = composer.g();
                if (changed || requestUpdateEmail == empty) {
                    // The leading 0 matches the no-argument descriptor "()V", so this one is cast
                    // to Function0. Setters taking a value use 1 and Function1.
                    requestUpdateEmail = new SubmitEmailReference(0, viewModel, EditPersonalInfoViewModel.class, "requestUpdateEmail", "requestUpdateEmail()V", 0);
                    composer.F(requestUpdateEmail);
                }
                boolean isEmailError = uiState.isEmailError();
                // The null first argument and the trailing 0 are passed unchanged on every call.
                EditEmailScreenKt.EditEmailScreen(null, email, newEmail, (Function1) updateNewEmail, confirmNewEmail, (Function1) updateConfirmNewEmail, onCancel, (Function0) requestUpdateEmail, isEmailError, composer, 0);
                composer.E();
            } else {
                composer.M(-972559800);
                String civility = uiState.getCivility();
                changed = composer.l(viewModel);
                Object updateCivility = composer.g();
                if (changed || updateCivility == empty) {
                    updateCivility = new UpdateCivilityRef(1, viewModel, EditPersonalInfoViewModel.class, "updateCivility", "updateCivility(Ljava/lang/String;)V", 0);
                    composer.F(updateCivility);
                }
                String name = uiState.getName();
                changed = composer.l(viewModel);
                Object updateName = composer.g();
                if (changed || updateName == empty) {
                    updateName = new UpdateNameRef(1, viewModel, EditPersonalInfoViewModel.class, "updateName", "updateName(Ljava/lang/String;)V", 0);
                    composer.F(updateName);
                }
                String firstname = uiState.getFirstname();
                changed = composer.l(viewModel);
                Object updateFirstname = composer.g();
                if (changed || updateFirstname == empty) {
                    updateFirstname = new UpdateFirstnameRef(1, viewModel, EditPersonalInfoViewModel.class, "updateFirstname", "updateFirstname(Ljava/lang/String;)V", 0);
                    composer.F(updateFirstname);
                }
                Date birthday = uiState.getBirthday();
                String birthdayLabel = uiState.getBirthdayLabel();
                changed = composer.l(viewModel);
                Object updateBirthday = composer.g();
                if (changed || updateBirthday == empty) {
                    updateBirthday = new UpdateBirthdayRef(1, viewModel, EditPersonalInfoViewModel.class, "updateBirthday", "updateBirthday(Ljava/util/Date;)V", 0);
                    composer.F(updateBirthday);
                }
                changed = composer.l(viewModel);
                Object updateDatePickerVisibility = composer.g();
                if (changed || updateDatePickerVisibility == empty) {
                    updateDatePickerVisibility = new UpdateDatePickerVisibilityRef(1, viewModel, EditPersonalInfoViewModel.class, "updateBirthdayDatePickerVisibility", "updateBirthdayDatePickerVisibility(Z)V", 0);
                    composer.F(updateDatePickerVisibility);
                }
                boolean isDatePickerVisible = uiState.getDatePickerVisible();
                String email = uiState.getEmail();
                String country = uiState.getCountry();
                changed = composer.l(viewModel);
                Object updateCountry = composer.g();
                if (changed || updateCountry == empty) {
                    updateCountry = new UpdateCountryRef(1, viewModel, EditPersonalInfoViewModel.class, "updateCountry", "updateCountry(Ljava/lang/String;)V", 0);
                    composer.F(updateCountry);
                }
                String zipCode = uiState.getZipCode();
                changed = composer.l(viewModel);
                Object updateZipCode = composer.g();
                if (changed || updateZipCode == empty) {
                    updateZipCode = new UpdateZipCodeRef(1, viewModel, EditPersonalInfoViewModel.class, "updateZipCode", "updateZipCode(Ljava/lang/String;)V", 0);
                    composer.F(updateZipCode);
                }
                String city = uiState.getCity();
                changed = composer.l(viewModel);
                Object updateCity = composer.g();
                if (changed || updateCity == empty) {
                    updateCity = new UpdateCityRef(1, viewModel, EditPersonalInfoViewModel.class, "updateCity", "updateCity(Ljava/lang/String;)V", 0);
                    composer.F(updateCity);
                }
                String street = uiState.getStreet();
                changed = composer.l(viewModel);
                Object updateStreet = composer.g();
                if (changed || updateStreet == empty) {
                    // Built from the view model alone, unlike the other setters, yet still cast to
                    // Function1.
                    updateStreet = new UpdateStreetRef(viewModel);
                    composer.F(updateStreet);
                }
                String house = uiState.getHouse();
                changed = composer.l(viewModel);
                Object updateHouse = composer.g();
                if (changed || updateHouse == empty) {
                    // Like updateStreet, this holds only the view model.
                    updateHouse = new ViewModelCallbackRef(viewModel);
                    composer.F(updateHouse);
                }
                String moreInfo = uiState.getMoreInfo();
                changed = composer.l(viewModel);
                Object updateMoreInfo = composer.g();
                if (changed || updateMoreInfo == empty) {
                    updateMoreInfo = new UpdateMoreInfoRef(1, viewModel, EditPersonalInfoViewModel.class, "updateMoreInfo", "updateMoreInfo(Ljava/lang/String;)V", 0);
                    composer.F(updateMoreInfo);
                }
                String building = uiState.getBuilding();
                changed = composer.l(viewModel);
                Object updateBuilding = composer.g();
                if (changed || updateBuilding == empty) {
                    updateBuilding = new UpdateBuildingRef(1, viewModel, EditPersonalInfoViewModel.class, "updateBuilding", "updateBuilding(Ljava/lang/String;)V", 0);
                    composer.F(updateBuilding);
                }
                String phone = uiState.getPhone();
                changed = composer.l(viewModel);
                Object updatePhone = composer.g();
                if (changed || updatePhone == empty) {
                    updatePhone = new UpdatePhoneRef(1, viewModel, EditPersonalInfoViewModel.class, "updatePhone", "updatePhone(Ljava/lang/String;)V", 0);
                    composer.F(updatePhone);
                }
                boolean isValidPhoneNumber = uiState.isValidPhoneNumber();
                String prefix = uiState.getPrefix();
                changed = composer.l(viewModel);
                Object updatePrefix = composer.g();
                if (changed || updatePrefix == empty) {
                    updatePrefix = new UpdatePrefixRef(1, viewModel, EditPersonalInfoViewModel.class, "updatePrefix", "updatePrefix(Ljava/lang/String;)V", 0);
                    composer.F(updatePrefix);
                }
                // Both lists are read from the view model on each call rather than from uiState,
                // and are not held through g and F.
                ArrayList<String> arrayList = viewModel.prefixLabels;
                ArrayList<String> arrayList2 = viewModel.prefixes;
                changed = composer.l(viewModel);
                Object requestUpdateUserData = composer.g();
                if (changed || requestUpdateUserData == empty) {
                    // No-argument action, so arity 0 and a Function0 cast.
                    requestUpdateUserData = new EditPersonalInfoSubmitter(0, viewModel, EditPersonalInfoViewModel.class, "requestUpdateUserData", "requestUpdateUserData()V", 0);
                    composer.F(requestUpdateUserData);
                }
                changed = composer.l(viewModel);
                Object updateFavoriteRequested = composer.g();
                if (changed || updateFavoriteRequested == empty) {
                    updateFavoriteRequested = new UpdateFavoriteRestaurantRequestedRef(1, viewModel, EditPersonalInfoViewModel.class, "updateIsEditFavoriteRestaurantRequested", "updateIsEditFavoriteRestaurantRequested(Z)V", 0);
                    composer.F(updateFavoriteRequested);
                }
                String favoriteRestaurantNameWithAddress = uiState.getFavoriteRestaurantNameWithAddress();
                changed = composer.l(viewModel);
                Object updateEmailRequested = composer.g();
                if (changed || updateEmailRequested == empty) {
                    updateEmailRequested = new UpdateEmailRequestedRef(1, viewModel, EditPersonalInfoViewModel.class, "updateIsEditEmailRequested", "updateIsEditEmailRequested(Z)V", 0);
                    composer.F(updateEmailRequested);
                }
                // Argument order must match PersonalInfoForm's parameters. Many neighbours are
                // Strings or Function1s, so a swap still compiles.
                EditPersonalInfoScreenKt.PersonalInfoForm(civility, (Function1) updateCivility, name, (Function1) updateName, firstname, (Function1) updateFirstname, birthday, birthdayLabel, (Function1) updateBirthday, isDatePickerVisible, (Function1) updateDatePickerVisibility, email, country, (Function1) updateCountry, zipCode, (Function1) updateZipCode, city, (Function1) updateCity, street, (Function1) updateStreet, house, (Function1) updateHouse, moreInfo, (Function1) updateMoreInfo, building, (Function1) updateBuilding, this.onSubmit, prefix, (Function1) updatePrefix, phone, (Function1) updatePhone, isValidPhoneNumber, arrayList, arrayList2, (Function0) requestUpdateUserData, (Function1) updateFavoriteRequested, favoriteRestaurantNameWithAddress, (Function1) updateEmailRequested, composer, 0);
                composer.E();
            }
        } else {
            // Runs when D returns false. Neither screen is built.
            composer.y();
        }
        return Unit.a;
    }
}
