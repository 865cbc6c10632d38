package com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel;

/**
 * The person registering (realtor, property manager, service provider, buyer or renter) as the
 * registration screens hold it; the screens keep the entered values in Data, so this carries none.
 */
public class RealtorsManagerServiceModel {
}
