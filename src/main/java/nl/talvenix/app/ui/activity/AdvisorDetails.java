/*
 * Carries one advisor's contact details between screens as a Parcelable. Two factories fill a
 * Builder from different sources: fromAdvisorWrapper copies name, email, telephone, street, zip
 * code and city, while fromAdvisor copies name, telephone and email and splits one address string
 * into two lines. A null source gives an instance with valid false and every string null.
 * writeToParcel and the parcel constructor must move the same fields in the same order, and
 * CREATOR uses that constructor to rebuild instances.
 */
package nl.talvenix.app.ui.activity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import nl.talvenix.app.models.insurance_advisor.Advisor;
import nl.talvenix.app.models.mortgage.wrapper.AddressWrapper;
import nl.talvenix.app.models.mortgage.wrapper.AdvisorWrapper;

public class AdvisorDetails implements Parcelable
{
	/**
	 * Set false only when a factory gets a null source; a true value does not mean that any of the
	 * strings is non-null.
	 */
	private boolean valid;
	private String name;
	private String telephone;
	private String email;
	private String street;
	private String zipCode;
	private String city;
	/**
	 * The two address lines are filled only by fromAdvisor, and street, zipCode and city only by
	 * fromAdvisorWrapper, so an instance built by a factory holds at most one of the two address
	 * forms.
	 */
	private String addressLine1;
	private String addressLine2;

	public static AdvisorDetails fromAdvisorWrapper(AdvisorWrapper advisorWrapper)
	{
		Builder builder = new Builder();

		if(advisorWrapper == null)
		{
			builder.setValid(false);
		}
		else
		{
			AddressWrapper address = advisorWrapper.getAddress();
			builder.setValid(true);
			builder.setEmail(advisorWrapper.getEmailAddress());
			builder.setName(advisorWrapper.getName());

			// Telephone is read from the wrapper itself but is copied only when an address exists,
			// so a wrapper without an address gives a null telephone.
			if(address != null)
			{
				builder.setCity(address.getCity());
				builder.setTelephone(advisorWrapper.getTelephoneNumber());
				builder.setStreet(address.getStreetAddress());
				builder.setZipCode(address.getZipCode());
			}
		}
		return builder.build();
	}

	public String getAddressLine1()
	{
		return addressLine1;
	}

	public String getAddressLine2()
	{
		return addressLine2;
	}

	public String getCity()
	{
		return city;
	}

	public String getEmail()
	{
		return email;
	}

	public String getName()
	{
		return name;
	}

	public String getTelephone()
	{
		return telephone;
	}

	public String getStreet()
	{
		return street;
	}

	public String getZipCode()
	{
		return zipCode;
	}

	public boolean isValid()
	{
		return valid;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// valid is written as one byte, 1 or 0, and the constructor reads any non-zero byte back
		// as true.
		dest.writeByte((byte) (this.valid ? 1 : 0));
		// The order of these writes is the order on the parcel and must match the reads in
		// AdvisorDetails(Parcel); a new field has to go in at the same position in both.
		dest.writeString(this.name);
		dest.writeString(this.telephone);
		dest.writeString(this.email);
		dest.writeString(this.street);
		dest.writeString(this.zipCode);
		dest.writeString(this.city);
		dest.writeString(this.addressLine1);
		dest.writeString(this.addressLine2);
	}

	public AdvisorDetails(Parcel in)
	{
		this.valid = in.readByte() != 0;
		this.name = in.readString();
		this.telephone = in.readString();
		this.email = in.readString();
		this.street = in.readString();
		this.zipCode = in.readString();
		this.city = in.readString();
		this.addressLine1 = in.readString();
		this.addressLine2 = in.readString();
	}

	private AdvisorDetails(Builder builder)
	{
		valid = builder.valid;
		name = builder.name;
		telephone = builder.telephone;
		email = builder.email;
		street = builder.street;
		zipCode = builder.zipCode;
		city = builder.city;
		addressLine1 = builder.addressLine1;
		addressLine2 = builder.addressLine2;
	}

	public static AdvisorDetails fromAdvisor(@Nullable Advisor advisor)
	{
		Builder builder = new Builder();

		if (advisor == null)
		{
			builder.setValid(false);
		}
		else
		{
			builder.setValid(true);
			builder.setName(advisor.getName());
			builder.setTelephone(advisor.getTelephone());
			builder.setEmail(advisor.getEmail());

			String addressString = advisor.getAddress();

			if (addressString != null)
			{
				String[] parts = addressString.split(",");

				if (parts != null)
				{
					builder.setAddressLine1(parts[0].trim());

					if (parts.length > 1)
					{
						builder.setAddressLine2(parts[1].trim());
					}
				}
			}
		}
		return builder.build();
	}

	/**
	 * Any field left unset stays null in the built instance, and valid stays false.
	 */
	public static final class Builder
	{
		private boolean valid;
		private String name;
		private String telephone;
		private String email;
		private String street;
		private String zipCode;
		private String city;
		private String addressLine1;
		private String addressLine2;

		public Builder setValid(boolean valid)
		{
			this.valid = valid;
			return this;
		}

		public Builder setAddressLine2(String addressLine2)
		{
			this.addressLine2 = addressLine2;
			return this;
		}

		public Builder setCity(String city)
		{
			this.city = city;
			return this;
		}

		public Builder setEmail(String email)
		{
			this.email = email;
			return this;
		}

		public Builder setName(String name)
		{
			this.name = name;
			return this;
		}

		public Builder setTelephone(String telephone)
		{
			this.telephone = telephone;
			return this;
		}

		public Builder setStreet(String street)
		{
			this.street = street;
			return this;
		}

		public Builder setZipCode(String zipCode)
		{
			this.zipCode = zipCode;
			return this;
		}

		public Builder setAddressLine1(String addressLine1)
		{
			this.addressLine1 = addressLine1;
			return this;
		}

		public AdvisorDetails build()
		{
			return new AdvisorDetails(this);
		}
	}

	/**
	 * Required by the Parcelable contract to rebuild instances, and arrays of them, from a parcel.
	 */
	public static final Creator<AdvisorDetails> CREATOR = new Creator<AdvisorDetails>()
	{
		@Override
		public AdvisorDetails createFromParcel(Parcel source)
		{
			return new AdvisorDetails(source);
		}

		@Override
		public AdvisorDetails[] newArray(int size)
		{
			return new AdvisorDetails[size];
		}
	};
}
