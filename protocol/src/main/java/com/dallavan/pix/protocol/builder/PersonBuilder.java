/*
 * Turns a Person into an XML fragment. build() writes thirty named fields through buildElements,
 * then the extensions, addresses, phones, certificates and cards groups, each in begin and tail
 * markers and only when its collection is non-empty. Private helpers write fixed field lists for
 * addresses, phones and certificates, and cards go to CardBuilder. build(true) adds the
 * buildMessage head and person markers around the fragment, while build(false) returns the
 * fragment alone. The Person is fixed at construction.
 */
package com.dallavan.pix.protocol.builder;

import com.dallavan.pix.entry.Address;
import com.dallavan.pix.entry.Card;
import com.dallavan.pix.entry.Certificate;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.entry.Phone;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 用于生成 Person 的XML片断
 *
 */
public class PersonBuilder extends CommonBuilder {
	
	/**
	 * May be null, in which case build() returns null.
	 */
	private Person person = null;
	
	public PersonBuilder(Person person) {
		this.person = person;
	}
	
	/** 生成 Person XML字符串
	* @param closed 是否在头尾添加 <person></person> 标签
	*/
	public String build(boolean closed) {
		// Without closing markers the caller gets only the child elements, with no message head.
		if(!closed) {
			return build();
		}
		return buildMessage().append(buildBegin("person"))
					.append(build())
					.append(buildTail("person")).toString();
	}
	
	/** 生成 Person XML字符串
	 */
	public String build() {
		if(null == person) {
			return null;
		}
		// names and values are matched by index, so a field added to one array must go at the same
		// position in the other; each array holds thirty entries.
		final String[] names = new String[] {
			"birthday", "bloodTypeCode", "educationCode", "email", "empiId", 
			"homePlace", "sourceId", "insuranceCode", "localId", "maritalStatusCode", 
			"phoneNumber", "mobileNumber", "personName", "photo", "nationalityCode", 
			"nationCode", "registeredPermanent", "rhBloodCode", "sexCode", "startWorkDate", 
			"workCode", "workPlace", "idCard", "address", "zipCode",
			"cardNo", "namePyCode", "contact", "contactPhone", "insuranceType"
		};
		String date = "", workdate = "";
		final String dateFormat = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
		// A null date, or one at the epoch (getTime() of 0), is written as an empty string; for
		// example a birthday of new Date(0) gives an empty birthday value rather than a formatted
		// timestamp.
		if(null != person.getBirthday() && 0 != person.getBirthday().getTime()) {
			// 格式化出生日期
			date = sdf.format(person.getBirthday());
		}		
		if(null != person.getStartWorkDate() && 0 != person.getStartWorkDate().getTime()) {
			//格式化开始工作日期
			workdate =  sdf.format(person.getStartWorkDate());
		}		
		final Object[] values = new Object[] {
			date, person.getBloodTypeCode(), person.getEducationCode(), person.getEmail(), person.getEmpiId(), 
			person.getHomePlace(), person.getSourceId(), person.getInsuranceCode(), person.getLocalId(), person.getMaritalStatusCode(), 
			person.getPhoneNumber(), person.getMobileNumber(), person.getPersonName(), person.getPhoto(), person.getNationalityCode(), 
			person.getNationCode(), person.getRegisteredPermanent(), person.getRhBloodCode(), person.getSexCode(), workdate, 
			person.getWorkCode(), person.getWorkPlace(), person.getIdCard(), person.getAddress(), person.getZipCode(), 
			person.getCardNo(), person.getNamePyCode(), person.getContact(), person.getContactPhone(), person.getInsuranceType()
		};
		// 生成 Person 的子元素
		StringBuffer sb = buildElements(names, values);
		// 生成 extensions 的子元素
		Map extensions = person.getExtensions();
		// getExtensions, getAddresses, getPhones, getCertificates and getCards must not return
		// null, since each result has isEmpty called on it before use.
		if(false == extensions.isEmpty()) {
			sb.append(buildBegin("extensions"));
			for(Iterator it = extensions.keySet().iterator(); it.hasNext();) {
				// Keys must be Strings or the cast throws ClassCastException; output order follows
				// the map's own key iteration.
				String propName = (String)it.next();
				Object propValue = extensions.get(propName);
				// Date extension values keep only the day (yyyy-MM-dd), unlike birthday and
				// startWorkDate, which also carry the time.
				if(propValue instanceof Date) {
					propValue = new SimpleDateFormat("yyyy-MM-dd").format(propValue);
				}
				sb.append(buildElement("extension", 
						new String[]{"propName"}, new Object[] {propName}, propValue));
			}
			sb.append(buildTail("extensions"));
		}
		// 生成 addresses 的子元素
		List addresses = person.getAddresses();
		if(false == addresses.isEmpty()) {
			sb.append(buildBegin("addresses"));
			for(Iterator it = addresses.iterator(); it.hasNext();) {
				sb.append(buildBegin("place"));
				sb.append(buildAddress((Address)it.next()));
				sb.append(buildTail("place"));
			}
			sb.append(buildTail("addresses"));
		}
		// 生成 phones 的子元素
		List phones = person.getPhones();
		if(false == phones.isEmpty()) {
			sb.append(buildBegin("phones"));
			for(Iterator it = phones.iterator(); it.hasNext();) {
				sb.append(buildBegin("phone"));
				sb.append(buildPhone((Phone)it.next()));
				sb.append(buildTail("phone"));
			}
			sb.append(buildTail("phones"));
		}
		// 生成 certificates 的子元素
		List papers = person.getCertificates();
		if(false == papers.isEmpty()) {
			sb.append(buildBegin("certificates"));
			for(Iterator it = papers.iterator(); it.hasNext();) {
				// The certificate fields are appended to buildBegin's buffer before it goes into
				// sb, so the output order matches the address and phone loops.
				sb.append(buildBegin("certificate")
						.append(buildPaper((Certificate)it.next())))
						.append(buildTail("certificate"));
			}
			sb.append(buildTail("certificates"));
		}
		// 生成 cards 的子元素
		List cards = person.getCards();
		if(false==cards.isEmpty()){
			sb.append(buildBegin("cards"));
			for(Iterator it = cards.iterator(); it.hasNext();){
				sb.append(buildBegin("card"));
				// Each card gets a fresh CardBuilder, and its output sits between card markers.
				sb.append(new CardBuilder((Card)it.next()).build());
				sb.append(buildTail("card"));
			}
			sb.append(buildTail("cards"));
		}
		return sb.toString();
	}
	
	/** 生成 Address 的XML字符串
	 * 
	 * @param address 地址
	 * @return 地址的 XML 字符串
	 */
	private StringBuffer buildAddress(Address address) {
		// A null list entry still yields empty place markers, because the caller writes them
		// regardless; buildPhone and buildPaper behave the same.
		if(null == address) {
			return new StringBuffer();
		}
		String[] names = new String[] {"addressTypeCode", "address", "postalCode", "region"};
		Object[] values = new Object[] {
			address.getAddressTypeCode(), address.getAddress(), address.getPostalCode(), address.getRegion()
		};
		return buildElements(names, values);
	}
	
	/** 生成 Phone 的XML字符串
	 * 
	 * @param phone 电话
	 * @return 电话的 XML 字符串
	 */
	private StringBuffer buildPhone(Phone phone) {
		if(null == phone) {
			return new StringBuffer();
		}
		String[] names = new String[] {"phoneTypeCode", "phoneNo"};
		Object[] values = new Object[] {
			phone.getPhoneTypeCode(), phone.getPhoneNo()
		};
		return buildElements(names, values);
	}
	
	/** 生成 Certificate 的XML字符串
	 * 
	 * @param paper 证件
	 * @return 证件的 XML 字符串
	 */
	private StringBuffer buildPaper(Certificate paper) {
		if(null == paper) {
			return new StringBuffer();
		}
		String[] names = new String[] {"certificateTypeCode", "certificateNo"};
		Object[] values = new Object[] {
			paper.getCertificateTypeCode(), paper.getCertificateNo()
		};
		return buildElements(names, values);		
	}
	/**
	 * Returns null because a Person fragment has no message tail of its own; build(true) closes
	 * with the person tail instead.
	 */
	public StringBuffer buildMessageTail() {
		return null;
	}
}
