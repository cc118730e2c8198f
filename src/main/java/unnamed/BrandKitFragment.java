/*
 * Shows the saved brand-kit values (company logo, personal photo, first and last name,
 * designation, email, contact, company name, tag line, website, address) as tappable rows, and
 * hands a tapped value to a listener. onResume reads the brand-kit JSON from AppPrefs and parses
 * it with Gson. It hides each row whose value is missing or blank, and shows the empty message
 * when no row is left. onClick parses the same JSON again on every tap. It sends image values to
 * listener.onImagePicked and text values to listener.onTextPicked. gson must be created in
 * onCreate before onResume or onClick run. View fields live from onViewCreated to onDestroyView,
 * and the other references are dropped in onDetach and onDestroy.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.gson.Gson;
import com.optimumbrewlab.businesscardmaker.R;

public class BrandKitFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Copied from baseActivity when the fragment attaches; cleared again by clearReferences.
     */
    public Activity activity;
    public ImageView cancelButton;
    /**
     * Receives the tapped brand-kit value; it is assigned from outside this class, and while it is
     * null every tap is ignored.
     */
    public CardActionListener listener;
    public LinearLayoutCompat companyLogoRow;
    public LinearLayoutCompat personalPhotoRow;
    public LinearLayoutCompat firstNameRow;
    public LinearLayoutCompat lastNameRow;
    public LinearLayoutCompat designationRow;
    public LinearLayoutCompat emailRow;
    public LinearLayoutCompat companyNameRow;
    public LinearLayoutCompat tagLineRow;
    public LinearLayoutCompat websiteRow;
    public LinearLayoutCompat addressRow;
    public LinearLayoutCompat contactRow;
    /**
     * Message shown in place of the rows when the stored brand kit has no non-blank field.
     */
    public TextView emptyView;
    public Gson gson;
    /**
     * Holds the result of the most recent parse in onClick only; onResume parses into its own
     * local variable and leaves this field untouched.
     */
    public BusinessAutoFillData cardData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.brandkit_opt_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every row id looked up here must also be handled by a case in onClick's switch, or taps
        // on that row do nothing.
        cancelButton = (ImageView) view.findViewById(R.id.btnCancel);
        companyLogoRow = (LinearLayoutCompat) view.findViewById(R.id.btnCompanyLogo);
        personalPhotoRow = (LinearLayoutCompat) view.findViewById(R.id.btnPersonalPic);
        firstNameRow = (LinearLayoutCompat) view.findViewById(R.id.btnFirstName);
        lastNameRow = (LinearLayoutCompat) view.findViewById(R.id.btnLastName);
        designationRow = (LinearLayoutCompat) view.findViewById(R.id.btnDesignation);
        emailRow = (LinearLayoutCompat) view.findViewById(R.id.btnEmail);
        tagLineRow = (LinearLayoutCompat) view.findViewById(R.id.btnTagLine);
        companyNameRow = (LinearLayoutCompat) view.findViewById(R.id.btnCompanyName);
        websiteRow = (LinearLayoutCompat) view.findViewById(R.id.btnWebsite);
        addressRow = (LinearLayoutCompat) view.findViewById(R.id.btnAddress);
        contactRow = (LinearLayoutCompat) view.findViewById(R.id.btnContact);
        emptyView = (TextView) view.findViewById(R.id.tvBrandListEmpty);
        // the cancel button only reacts outside portrait orientation
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            cancelButton.setOnClickListener(this);
        }

        // All rows share this fragment as their click listener, so onClick tells them apart by
        // view id.
        companyLogoRow.setOnClickListener(this);
        personalPhotoRow.setOnClickListener(this);
        firstNameRow.setOnClickListener(this);
        lastNameRow.setOnClickListener(this);
        designationRow.setOnClickListener(this);
        emailRow.setOnClickListener(this);
        tagLineRow.setOnClickListener(this);
        companyNameRow.setOnClickListener(this);
        websiteRow.setOnClickListener(this);
        addressRow.setOnClickListener(this);
        contactRow.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before any other step because onResume and onClick both parse with it and have
        // no null check.
        gson = new Gson();

        super.onCreate(savedInstanceState);

        getArguments();
    }

    @Override
    public void onClick(View v) {


        // The JSON is read and parsed again on each tap instead of reusing onResume's result, so
        // the value delivered matches what is in preferences at that moment. Gson returns null for
        // null or empty input, which the cardData null check below catches.
        String brandKitVal =  AppPrefs.getInstance().getBrandKitJson();
        cardData = gson.fromJson(brandKitVal, BusinessAutoFillData.class);

        switch (v.getId()) {
            case R.id.btnCompanyLogo:

                if (listener != null) {
                    // This check uses isEmpty without trim, while onResume trims. A
                    // whitespace-only value therefore passes here, but its row was already hidden
                    // by onResume.
                    if (cardData != null && cardData.getCompanyLogo()!=null && !cardData.getCompanyLogo().isEmpty()) {
                        listener.onImagePicked(cardData.getCompanyLogo());
                    }
                }


                break;
            case R.id.btnWebsite:
                if (listener != null) {
                    if (cardData != null && cardData.getCompanyWebsite()!=null && !cardData.getCompanyWebsite().isEmpty()) {
                        // Every text row passes false as the first argument; only the value sent
                        // differs between cases.
                        listener.onTextPicked(false, cardData.getCompanyWebsite());
                    }
                }


                break;
            case R.id.btnPersonalPic:
                if (listener != null) {
                    if (cardData != null && cardData.getPersonalPhoto()!=null && !cardData.getPersonalPhoto().isEmpty()) {
                        // The personal photo takes the same image path as the company logo,
                        // through onImagePicked rather than onTextPicked.
                        listener.onImagePicked(cardData.getPersonalPhoto());
                    }
                }



                break;
            case R.id.btnLastName:
                if (listener != null) {
                    if (cardData != null && cardData.getLastName()!=null && !cardData.getLastName().isEmpty()) {
                        listener.onTextPicked(false, cardData.getLastName());
                    }
                }


                break;
            case R.id.btnEmail:
                if (listener != null) {
                    if (cardData != null && cardData.getEmail()!=null && !cardData.getEmail().isEmpty()) {
                        listener.onTextPicked(false, cardData.getEmail());
                    }
                }


                break;
            case R.id.btnContact:
                if (listener != null) {
                    if (cardData != null && cardData.getContact()!=null && !cardData.getContact().isEmpty()) {
                        listener.onTextPicked(false, cardData.getContact());
                    }
                }


                break;
            case R.id.btnCompanyName:
                if (listener != null) {
                    if (cardData != null && cardData.getCompanyName()!=null && !cardData.getCompanyName().isEmpty()) {
                        listener.onTextPicked(false, cardData.getCompanyName());
                    }
                }


                break;
            case R.id.btnDesignation:
                if (listener != null) {
                    if (cardData != null && cardData.getDesignation()!=null && !cardData.getDesignation().isEmpty()) {
                        listener.onTextPicked(false, cardData.getDesignation());
                    }
                }


                break;
            case R.id.btnTagLine:
                if (listener != null) {
                    if (cardData != null && cardData.getCompanyTagLine()!=null && !cardData.getCompanyTagLine().isEmpty()) {
                        listener.onTextPicked(false, cardData.getCompanyTagLine());
                    }
                }


                break;
            case R.id.btnAddress:

                if (listener != null) {
                    if (cardData != null && cardData.getAddress()!=null && !cardData.getAddress().isEmpty()) {
                        listener.onTextPicked(false, cardData.getAddress());
                    }
                }


                break;
            case R.id.btnFirstName:
                if (listener != null) {
                    if (cardData != null && cardData.getFirstName()!=null && !cardData.getFirstName().isEmpty()) {
                        listener.onTextPicked(false, cardData.getFirstName());
                    }
                }


                break;

            // This case only runs when the cancel listener was registered in onViewCreated, which
            // happens outside portrait orientation.
            case R.id.btnCancel:
                // getFragmentManager can return null once the fragment is no longer attached, so
                // it is checked before the back stack is read.
                androidx.fragment.app.FragmentManager fm = getFragmentManager();
                if (fm != null && fm.getBackStackEntryCount() > 0) {
                    // Pops the top back-stack entry of the manager that holds this fragment; with
                    // an empty back stack nothing is popped.
                    fm.popBackStack();
                } else
                    getChildFragmentManager().getBackStackEntryCount();
                break;
        }


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Read after super.onAttach returns, so this copies whatever the base class holds at that
        // point.
        activity = baseActivity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // clearReferences nulls gson and listener. A later onResume or onClick would then have no
        // parser, so neither may run after detach.
        clearReferences();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calling clearReferences again here is harmless because each field is only set to null.
        clearReferences();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Removing the click listeners and nulling each view field drops every reference to the
        // destroyed view hierarchy. The null checks let this run even if onViewCreated never
        // finished assigning them.
        if (cancelButton != null) {
            cancelButton.setOnClickListener(null);
            cancelButton = null;
        }
        if (companyLogoRow != null) {
            companyLogoRow.setOnClickListener(null);
            companyLogoRow = null;
        }
        if (personalPhotoRow != null) {
            personalPhotoRow.setOnClickListener(null);
            personalPhotoRow = null;
        }
        if (firstNameRow != null) {
            firstNameRow.setOnClickListener(null);
            firstNameRow = null;
        }
        if (lastNameRow != null) {
            lastNameRow.setOnClickListener(null);
            lastNameRow = null;
        }

        if (designationRow != null) {
            designationRow.setOnClickListener(null);
            designationRow = null;
        }
        if (contactRow != null) {
            contactRow.setOnClickListener(null);
            contactRow = null;
        }

        if (emailRow != null) {
            emailRow.setOnClickListener(null);
            emailRow = null;
        }
        if (tagLineRow != null) {
            tagLineRow.setOnClickListener(null);
            tagLineRow = null;
        }
        if (addressRow != null) {
            addressRow.setOnClickListener(null);
            addressRow = null;
        }
        if (websiteRow != null) {
            websiteRow.setOnClickListener(null);
            websiteRow = null;
        }
        if (companyNameRow != null) {
            companyNameRow.setOnClickListener(null);
            companyNameRow = null;
        }

        if (emptyView != null) {
            // The empty view has no listener to remove, so it is only dereferenced.
            emptyView = null;
        }

    }

    /**
     * Drops the non-view references that outlive the view; onDetach and onDestroy both call it.
     */
    public final void clearReferences() {
        if (activity != null) {
            activity = null;
        }
        if (gson != null) {
            gson = null;
        }
        if (listener != null) {
            listener = null;
        }

        if (cardData != null) {
            cardData = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Parsed into a local that shadows the cardData field, so the field keeps whatever the
        // last onClick parsed.
        String brandKitVal =  AppPrefs.getInstance().getBrandKitJson();
        BusinessAutoFillData cardData = gson.fromJson(brandKitVal, BusinessAutoFillData.class);

        // A null result means preferences hold no brand-kit JSON, or hold an empty string, and the
        // else branch below shows only the empty message.
        if (null != cardData) {

            // Each field is trimmed before the emptiness test, so a value of "  " counts as absent
            // and its row is set to GONE. The row null checks cover a resume that runs after
            // onDestroyView.
            if(cardData.getCompanyLogo()!=null && !cardData.getCompanyLogo().trim().isEmpty())
            {
                String companyLogo = cardData.getCompanyLogo();
                if (companyLogoRow != null )
                    companyLogoRow.setVisibility(View.VISIBLE);
            }else {

                if (companyLogoRow != null )
                    companyLogoRow.setVisibility(View.GONE);

            }

            if(cardData.getPersonalPhoto()!=null && !cardData.getPersonalPhoto().trim().isEmpty())
            {
                String personalphoto = cardData.getPersonalPhoto();
                if (personalPhotoRow != null )
                    personalPhotoRow.setVisibility(View.VISIBLE);
            }else {

                if (personalPhotoRow != null )
                    personalPhotoRow.setVisibility(View.GONE);

            }

            if(cardData.getFirstName()!=null && !cardData.getFirstName().trim().isEmpty())
            {
                String firstname = cardData.getFirstName();
                if (firstNameRow != null )
                    firstNameRow.setVisibility(View.VISIBLE);
            }else {

                if (firstNameRow != null )
                    firstNameRow.setVisibility(View.GONE);

            }

            if(cardData.getLastName()!=null && !cardData.getLastName().trim().isEmpty())
            {
                String Lastname = cardData.getLastName();
                if (lastNameRow != null )
                    lastNameRow.setVisibility(View.VISIBLE);
            }else {

                if (lastNameRow != null )
                    lastNameRow.setVisibility(View.GONE);

            }

            if(cardData.getEmail()!=null && !cardData.getEmail().trim().isEmpty())
            {
                String Email = cardData.getEmail();
                if (emailRow != null )
                    emailRow.setVisibility(View.VISIBLE);
            }else {

                if (emailRow != null )
                    emailRow.setVisibility(View.GONE);

            }

            if(cardData.getCompanyName()!=null && !cardData.getCompanyName().trim().isEmpty())
            {
                String companyName = cardData.getCompanyName();
                if (companyNameRow != null )
                    companyNameRow.setVisibility(View.VISIBLE);
            }else {

                if (companyNameRow != null )
                    companyNameRow.setVisibility(View.GONE);

            }
            if(cardData.getContact()!=null && !cardData.getContact().trim().isEmpty())
            {
                String contact = cardData.getContact();
                if (contactRow != null )
                    contactRow.setVisibility(View.VISIBLE);
            }else {

                if (contactRow != null )
                    contactRow.setVisibility(View.GONE);

            }
            if(cardData.getDesignation()!=null && !cardData.getDesignation().trim().isEmpty())
            {
                String designation = cardData.getDesignation();
                if (designationRow != null )
                    designationRow.setVisibility(View.VISIBLE);
            }else {

                if (designationRow != null )
                    designationRow.setVisibility(View.GONE);

            }
            if(cardData.getCompanyTagLine()!=null && !cardData.getCompanyTagLine().trim().isEmpty())
            {
                String companyTagline = cardData.getCompanyTagLine();
                if (tagLineRow != null )
                    tagLineRow.setVisibility(View.VISIBLE);
            }else {

                if (tagLineRow != null )
                    tagLineRow.setVisibility(View.GONE);

            }
            if(cardData.getAddress()!=null && !cardData.getAddress().trim().isEmpty())
            {
                if (addressRow != null )
                    addressRow.setVisibility(View.VISIBLE);
            }else {

                if (addressRow != null )
                    addressRow.setVisibility(View.GONE);

            }
            if(cardData.getCompanyWebsite()!=null && !cardData.getCompanyWebsite().trim().isEmpty())
            {
                if (websiteRow != null )
                    websiteRow.setVisibility(View.VISIBLE);
            }else {

                if (websiteRow != null )
                    websiteRow.setVisibility(View.GONE);

            }

            // The same trimmed non-blank test as the per-field branches, combined with OR. If
            // email alone is "a@b" and every other field is null, the email row stays visible and
            // the empty message is hidden.
            if ((cardData.getCompanyLogo() != null && cardData.getCompanyLogo().trim().length() != 0) || (cardData.getPersonalPhoto() != null && cardData.getPersonalPhoto().trim().length() != 0) || (cardData.getFirstName() != null && cardData.getFirstName().trim().length() != 0)
                    || (cardData.getLastName() != null && cardData.getLastName().trim().length() != 0) || (cardData.getDesignation() != null && cardData.getDesignation().trim().length() != 0) || (cardData.getEmail() != null && cardData.getEmail().trim().length() != 0)
            || (cardData.getContact() != null && cardData.getContact().trim().length() != 0) || (cardData.getCompanyTagLine() != null && cardData.getCompanyTagLine().trim().length() != 0) || (cardData.getCompanyName() != null && cardData.getCompanyName().trim().length() != 0)
            || (cardData.getCompanyWebsite() != null && cardData.getCompanyWebsite().trim().length() != 0)  || (cardData.getAddress() != null && cardData.getAddress().trim().length() != 0)

            ) {

                if (emptyView != null)
                    emptyView.setVisibility(View.GONE);
            } else {
                // Reached only when every field is null or blank. Every row is set to GONE and the
                // empty message is shown. Unlike the branches above, these calls have no null
                // checks, so the row fields must still be set.
                websiteRow.setVisibility(View.GONE);
                addressRow.setVisibility(View.GONE);
                tagLineRow.setVisibility(View.GONE);
                designationRow.setVisibility(View.GONE);
                contactRow.setVisibility(View.GONE);
                companyNameRow.setVisibility(View.GONE);
                emailRow.setVisibility(View.GONE);
                firstNameRow.setVisibility(View.GONE);
                lastNameRow.setVisibility(View.GONE);
                personalPhotoRow.setVisibility(View.GONE);
                companyLogoRow.setVisibility(View.GONE);

                if (emptyView != null)
                    emptyView.setVisibility(View.VISIBLE);
            }


        } else {
            // Same layout as the all-blank case, used when parsing gave no object at all. It also
            // needs the row fields set, as they are between onViewCreated and onDestroyView.
            websiteRow.setVisibility(View.GONE);
            addressRow.setVisibility(View.GONE);
            tagLineRow.setVisibility(View.GONE);
            designationRow.setVisibility(View.GONE);
            contactRow.setVisibility(View.GONE);
            companyNameRow.setVisibility(View.GONE);
            emailRow.setVisibility(View.GONE);
            firstNameRow.setVisibility(View.GONE);
            lastNameRow.setVisibility(View.GONE);
            personalPhotoRow.setVisibility(View.GONE);
            companyLogoRow.setVisibility(View.GONE);

            if (emptyView != null)
                emptyView.setVisibility(View.VISIBLE);


        }

    }
}
