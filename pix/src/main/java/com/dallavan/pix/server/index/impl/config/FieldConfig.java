/*
 * Holds the configuration of one index field and turns a Person into the string that is indexed or
 * queried for that field. getValue reads the property named by name through bean reflection, then
 * chooses a path by dataType: plain value, nested object, value collection, or filtered object
 * collection. Each extracted string passes through generateValue, which applies method ("string"
 * keeps the value, "pinyin" transliterates it). getIndexFieldName combines name, nameProperty or
 * filter with method, so one property indexed in two ways gets two fields. limitScore and
 * totalScore are static and shared by all instances and clones, and name, dataType and method must
 * be set through the setters before use.
 */
package com.dallavan.pix.server.index.impl.config;

import com.dallavan.pix.Constants;
import com.dallavan.pix.entry.Address;
import com.dallavan.pix.entry.Card;
import com.dallavan.pix.entry.Person;
import com.dallavan.pix.entry.PersonData;
import com.dallavan.pix.utils.Hanzi2YinpinTool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.lucene.document.Field;

/**
 * PIX配置field配置对象
 */
public class FieldConfig implements Cloneable {

	/** 查询结果判断阈值默认值 */
	public final static float LIMIT_SCORE_DEFAULT = 50;

	/** 查询条件配置权重默认值 */
	public final static float WEIGHT_DEFAULT = 0;

	/** 索引字段数据类型为值属性默认值 */
	public final static String DATA_TYPE_DEFAULT = DataType.VALUE;

	/** 索引字段中英文方式默认值 */
	public final static String METHOD_DEFAULT = "string";

	/** 查询方式默认值 */
	public final static String QUERY_TYPE_DEFAULT = "common";

	/** 字段索引方式默认值 */
	public final static Field.Index INDEX_TYPE_DEFAULT = IndexType
			.toLuceneIndexType("untokenized");

	/**
	 * 查询结果判断阈值,超过这个值的查询结果(Person)可以作为唯一查询结果,这跟查询条件的总权重息息相关.
	 * 比如,如果所有的查询条件中只有一个为强制查询,并且其权重为40,
	 * 则可以配置这个阈值为小于40的一个值,那么所有符合这个强制查询条件的Person,都将作为查询结果,而其余Person将被舍弃.
	 */
	private static float limitScore;

	/** 索引字段名称 */
	private String name = null;

	/** 索引域数据类型 包括元属值属性和对象属性及其集合 */
	private String dataType = null;

	/** 标识索引字段的采用那种方式保存起来， string| pinyin */
	private String method = null;

	/**
	 * 查询方式,这个配置决定了这个field的查询方式,如果查询方式没有配置,则默认为common,即相加 common
	 * 相加,输入字段最终查询权重为每个查询条件权重的总和. multiply 相乘,最终查询权重为每个查询条件权重的相乘 and 全部,
	 * 最终的查询结果必须包含所有的and关系的查询结果 or 任意, 最终的查询结果只需包含其中任意一个条件的查询结果 not 排除,
	 * 最终的查询结果需要排除数据结果集中同样条件的记录 fuzzy 模糊, 漏配 无法分解或分解不一致的身份证号使用模糊查询 nevent 非必须事件,
	 * 比如检查,可能存在也可能不存在 must 必须,必须包含这些字段的检索结果,和and有点类似,
	 * 但有所区别,在多个条件,一个命中和两个都命中的查询结果中,前者是后者的查询结果的子集,所以不需要取前者和后者的交集
	 */
	private String queryType = null;

	/** 查询条件的配置权重 */
	private float weight = WEIGHT_DEFAULT;

	/**
	 * 目标对象名称属性,也经常用来唯一确定一条索引字段, 用来验证对象一致性,当为数据类型为对象时,索引lucene域=objectName+ 中英文标识符
	 */
	private String nameProperty = null;

	/**
	 * 索引对象值属性,这里不能用name标识,因为索引名称Field可能会被设置成为一个模糊字段,比如account表的accountNo字段
	 * ,在系统中被封装成了object属性的accountName字段,因此只能重新命名 当为数据类型为对象时,该字段必须存在,lucene存放值项= Person对象中
	 * objectName对应的值
	 */
	private String valueProperty = null;

	/**
	 * 目标对象选择器,为person的子集,比如PersonData的type属性,以标识数据的唯一性,
	 * 当为数据类型为对象时,并且选择器项配置了,比如type的值为TA则只对类型为TA的记录进行索引
	 * ,比如Card的值为AA则只对类型为AA的Card进行索引; 选择器项必须是性person的属性,且为字符串类型
	 */
	private String filter = null;

	/** 索引域类型,包括分词存储,不分词NO_ANALYSIS存储,不分词不存储等 */
	private Field.Index indexType = null;

	/**
	 * 所有索引field的满分总和,为了防止由于非强制性查询词的存在
	 * (比如配置了common查询或者multiply查询,这两者即使没有数据,也会为的查询Person给予加分),
	 * 这种应用场景时,如果不把这些非强制性查询去掉,会影响结果的准确性, 本项默认为0,表名所有的非强制性查询都已被去掉
	 * 本项在解析配置文件时通过计算所有查询条件而自动获得
	 */
	private static float totalScore = 0;

	/**
	 * 只允许本包中其它类对FieldConfig进行创建实例
	 */
	FieldConfig() {

	}

	/**
	 * 根据用户person对象提取这次查询需要的值 比如根据用户person提取查询条件,method为pinyin时生成对应的拼音
	 * 
	 * @param person
	 *            用户的person对象
	 * @return 一个字符串,这个结果取决于这个查询条件对应的字段是值、对象还是集合.
	 */
	public String getValue(Person person) {
		// Checked first, so a missing Person fails here with its own message instead of reaching
		// the ConfigException in getPropertyFromObject.
		if (person == null) {
			throw new NullPointerException("The Person object must not be null!");
		}

		// Every data type first reads the top-level property named by name. For object and
		// collection types this is the container that the later steps look into.
		Object object = getPropertyFromObject(person, name);
		// An absent property, or one whose lookup failed (failures come back as null), means this
		// field contributes no value for this Person.
		if (object == null) {
			return null;
		}
	
		
		//值属性查询,比如手机号,身份证号,出生年月,年龄等
		if (DataType.VALUE.equals(dataType)) {
			// Dates skip generateValue, so method does not apply to them. They become a fixed
			// 14-digit string: year, month, day, hour, minute and second, each zero-padded.
			if(object instanceof Date)
			{
				// Constants.DEFAULT_DATE marks an unset date and is treated like a missing value.
				if(object.equals(Constants.DEFAULT_DATE)) {
					return null;
				}
				return new SimpleDateFormat("yyyyMMddHHmmss").format((Date)object);
			}
			// Other values use their toString form, e.g. an Integer 42 gives "42", and are then
			// converted according to method.
			return generateValue(object.toString());
		}

		//对象查询,比如Address,Card Organization等
		if (DataType.OBJECT.equals(dataType)) {
			// For object fields the nested object's valueProperty supplies the value. If that
			// property is unset or blank, getPropertyFromObject throws ConfigException.
			Object objectValue = getPropertyFromObject(object, valueProperty);
			if (objectValue == null) {
				return null;
			}			
			return generateValue(objectValue.toString());
		}

		//值属性集合查询,PERSON非原生对象集合查询,比如姓名,比如生日的text
		if (DataType.VALUE_COLLECTION.equals(dataType)) {
			// A value-collection field whose property is not a Collection is reported as a
			// configuration error, not skipped.
			if (!(object instanceof Collection)) {
				throw new ConfigException("Property \"" + name
						+ "\" is not a subClass of Collection!");
			}
			Collection valueCollection = (Collection) object;
			Iterator itr = valueCollection.iterator();

			// Element values are joined with no separator. For example, ["ab", "cd"] under method
			// string gives "abcd". Blank elements are dropped, and an empty collection yields ""
			// rather than null.
			StringBuffer sb = new StringBuffer();
			for (; itr.hasNext();) {
				String value = generateValue(itr.next().toString());
				if (value == null || value.length() <= 0) {
					continue;
				}
				sb.append(value);
			}
			return sb.toString();
		}

		//对象集合查询,返回类型与filter匹配的第一个元素的值属性
		if (DataType.OBJECT_COLLECTION.equals(dataType)) {
			if (!(object instanceof Collection)) {
				throw new ConfigException("Property \"" + name
						+ "\" is not a subClass of Collection!");
			}
			Collection valueCollection = (Collection) object;
			Iterator itr = valueCollection.iterator();

			for (; itr.hasNext();) {

				Object obj = itr.next();
				// Each element visited before a match must be a PersonData, because its type is
				// what filter is compared against. The first element that is not a PersonData
				// aborts the whole lookup.
				if (!(obj instanceof PersonData)) {
					throw new ConfigException("The elements of Collection \""
							+ name + "\" is not a subClass of PersonData");
				}
				// The value is read before the type is compared, so an element whose value
				// property is null is skipped even if its type matches. A later element of the
				// same type can then still be returned.
				Object objectValue =
						getPropertyFromObject(obj, valueProperty);
				if (objectValue == null) {
					continue;
				}

				PersonData pd = (PersonData) obj;
				// Only the first element whose type equals filter is used. For example, elements
				// of types TA and AA with filter AA return the AA element's value, and later AA
				// elements are ignored.
				if (filter.equals(pd.getType())) {
					return generateValue(objectValue.toString());
				}
			}
		}

		// Reached for an unrecognised dataType and for an object collection with no usable
		// matching element.
		return null;
	}

	/**
	 * 浅克隆该对象,不必深克隆,克隆失败时直接抛出异常
	 * 
	 * @return 该该对象的浅克隆对象
	 */
	public Object clone() {
		// Shallow copy. Setters replace references rather than mutate them, so a clone can be
		// reconfigured without affecting the source. The static scores stay shared either way.
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 判断两个FieldConfig对象是否相等,判断准则定义为,判定对象不为null,判定对象的name,method,dataType的属性都相同
	 * 如果判定对象的nameProperty，valueProperty，filter项不为NULL，则这三个属性
	 * 也应该相同，否则返回false,这里不需要判定索引权重以及索引域类型是否相同
	 * 
	 * @param obj
	 *            判定源对象
	 * @return boolean 是否相同
	 */
	public boolean equals(Object obj) {
		// The argument's name, method and dataType must equal this object's. weight, queryType and
		// indexType are never compared.
		if (obj == null) {
			return false;
		}

		if (obj instanceof FieldConfig) {
			FieldConfig fieldConfig = (FieldConfig) obj;

			if (!fieldConfig.name.equals(this.name)) {
				return false;
			}

			if (!fieldConfig.method.equals(this.method)) {
				return false;
			}

			if (!fieldConfig.dataType.equals(this.dataType)) {
				return false;
			}

			// Optional attributes are compared only when the argument sets them. So a.equals(b)
			// can be true while b.equals(a) is false when only a has a nameProperty.
			if (fieldConfig.nameProperty != null) {
				if (!fieldConfig.nameProperty.equals(this.nameProperty)) {
					return false;
				}
			}

			if (fieldConfig.valueProperty != null) {
				if (!fieldConfig.valueProperty.equals(this.valueProperty)) {
					return false;
				}
			}

			if (fieldConfig.filter != null) {
				if (!fieldConfig.filter.equals(this.filter)) {
					return false;
				}
			}

			return true;

		}
		return false;
	}

	/**
	 * 重写toString函数,以实现字符的统一输出,列出对象所有属性.
	 * 
	 * @return String该对象的字符串
	 */
	public String toString() {

		String str = "";
		str += "\nname: " + this.name;
		str += "\ndataType: " + this.dataType;
		str += "\nmethod: " + this.method;
		str += "\nqueryType: " + this.queryType;
		str += "\nweight: " + this.weight;


		str += "\nindextype: " + this.indexType;

		str += "\nobjectNameProperty: " + this.nameProperty;

		str += "\nobjectValueProperty: " + this.valueProperty;

		// The derived index field name is included so the effective Lucene field can be checked
		// from the printed text.
		str += "\nindexFiledName: " + this.getIndexFieldName();

		if (this.filter != null) {
			str += "\nselector:type=\"" + this.filter + "\"\n";
		} else {
			str += "\nselector:null\n";
		}

		return str;
	}

	/**
	 * 根据FieldConfig对象的内容得到Index的FieldName
	 * 
	 * @return null:索引域为非可索引类型 String:返回索引域名称
	 */
	public String getIndexFieldName() {
		// Value fields are keyed by name plus method. For example, personName with method pinyin
		// becomes "personNamepinyin".
		if (dataType.equals(DataType.VALUE)
				|| dataType.equals(DataType.VALUE_COLLECTION)) {
			return name + method;
		}

		// object和object-collection前面加上objectName
		if (dataType.equals(DataType.OBJECT)
				|| dataType.equals(DataType.OBJECT_COLLECTION)) {
			// With no filter, the object's nameProperty, when set, replaces name as the prefix.
			if (filter == null) {
				if (nameProperty == null) {
					return name + method;
				} else {
					return nameProperty + method;
				}
			} else {
				// With a filter, its value sits between name and method. For example, name cards,
				// filter idCard and method string give "cardsidCardstring", so each selected type
				// gets its own field.
				return name + filter + method;
			}
		}

		// Any other dataType has no index field, and null is returned.
		return null;
	}

	/**
	 * 返回索引域的名称
	 * 
	 * @return String 返回索引域的名称
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置索引域的名称
	 * 
	 * @param name
	 *            要设置的索引域的名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 返回索引域数据类型
	 * 
	 * @return String 返回索引域的数据类型
	 */
	public String getDataType() {
		return dataType;
	}

	/**
	 * 设置索引域的数据类型
	 * 
	 * @param dataType
	 *            设置索引域数据类型
	 */
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	/**
	 * 取得索引域数据方式,中英文方式
	 * 
	 * @return 返回索引域数据方式, string pinyin
	 */
	public String getMethod() {
		return method;
	}

	/**
	 * 设置索引域中文中英文保存方式
	 * 
	 * @param method
	 *            设置索引域中文中英文保存方式
	 */
	public void setMethod(String method) {
		this.method = method;
	}

	/**
	 * 获取索引域查询方式
	 * 
	 * @return 索引域查询方式
	 */
	public String getQueryType() {
		return queryType;
	}

	/**
	 * 设置索引域查询方式
	 * 
	 * @param queryType
	 *            索引域的查询方式
	 */
	public void setQueryType(String queryType) {
		this.queryType = queryType;
	}

	/**
	 * 获取索引域的配置权重
	 * 
	 * @return 索引域的权重
	 */
	public float getWeight() {
		return weight;
	}

	/**
	 * 设置索引域的配置权重
	 * 
	 * @param weight
	 *            索引域的权重
	 */
	public void setWeight(float weight) {
		this.weight = weight;
	}

	/**
	 * 获取索引对象名称属性,对象名称属性一般情况下用来验证这个索引是唯一的
	 * 
	 * @return String 获取索引对象名称属性
	 */
	public String getObjectNameProperty() {
		return nameProperty;
	}

	/**
	 * 设置索引对象名称属性
	 * 
	 * @param objectNameProperty
	 *            设置索引对象名称属性
	 */
	public void setObjectNameProperty(String objectNameProperty) {
		this.nameProperty = objectNameProperty;
	}

	/**
	 * 获取索引域对象值属性
	 * 
	 * @return String 获取索引域对象值属性
	 */
	public String getObjectValueProperty() {
		return valueProperty;
	}

	/**
	 * 设置索引域对象值属性
	 * 
	 * @param objectValueProperty
	 *            设置索引域对象值属性
	 */
	public void setObjectValueProperty(String objectValueProperty) {
		this.valueProperty = objectValueProperty;
	}

	/**
	 * 获取索引域对象选择器
	 * 
	 * @return String 获取索引域对象选择器
	 */
	public String getObjectSelector() {
		return this.filter;
	}

	/**
	 * 设置索引域对象选择器
	 * 
	 * @param objectSelector
	 *            设置索引域对象选择器
	 */
	public void setObjectSelector(String objectSelector) {
		this.filter = objectSelector;
	}

	/**
	 * 返回查询结果判断阈值,这个值决定了能否把查询结果作为一个唯一的查询结果 它跟查询条件的总权重
	 * 以及非强制性查询权重的总和息息相关 即,从所有查询结果中,选择最大可能的结果，如果满足条件的话，就作为唯一的查询结果
	 * 
	 * @return float 查询结果判断阈值
	 */
	public static float getLimitScore() {
		return limitScore;
	}

	/**
	 * 设置查询结果判断阈值
	 * 
	 * @param limitScore
	 *            设置查询结果判断阈值
	 */
	public static void setLimitScore(float limitScore) {
		FieldConfig.limitScore = limitScore;
	}

	/**
	 * 获得索引类型
	 * 
	 * @return 获得索引类型
	 */
	public Field.Index getIndexType() {
		return indexType;
	}

	/**
	 * 设置该索引的索引类型
	 * 
	 * @param indexType
	 *            设置该索引的索引类型
	 */
	public void setIndexType(Field.Index indexType) {
		this.indexType = indexType;
	}

	/**
	 * 返回所有field的满分总和
	 * 
	 * @return float 所有field的满分总和
	 */
	public static float getTotalScore() {
		return totalScore;
	}

	/**
	 * 设置所有field的满分总和
	 * 
	 * @param totalScore
	 *            设置所有field的满分总和
	 */
	public static void setTotalScore(float totalScore) {
		FieldConfig.totalScore = totalScore;
	}

	/**
	 * 根据method的配置的不同生成不同的值
	 * 
	 * @param value
	 *            真实值
	 * @return 采用其它中文存储方式的值
	 */
	private String generateValue(String value) {
		// Blank input becomes null, which callers read as "no value". The value-collection loop
		// relies on this to drop empty elements.
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		// method must be non-null here. The default "string" returns the value unchanged.
		if(method.equals(METHOD_DEFAULT)) {
			return value;
		} else if(method.equals("pinyin")) {
			return Hanzi2YinpinTool.getPinyinString(value);
		}
		// Any other method value yields "" rather than null. A value field configured that way
		// therefore returns an empty string instead of no value.
		return "";
	}

	/**
	 * 取得一个对象对应的属性值
	 * 
	 * @param obj
	 *            目标对象,不能为null
	 * @param propertyName
	 *            属性名称
	 * @return 返回目标属性值,读取失败时返回null
	 */
	private Object getPropertyFromObject(Object obj, String propertyName) {
		// Both checks throw ConfigException. getValue passes name and valueProperty here, so an
		// unset valueProperty on an object type surfaces at this point.
		if (obj == null) {
			throw new ConfigException("Primary Object is Null!");
		} else if (propertyName == null || propertyName.trim().length() == 0) {
			throw new ConfigException("Property Name is Null or Empty!");
		}
		Object value = null;
		try {
			// Any reflection failure, such as an unknown property name or a getter that throws, is
			// swallowed and returned as null. This makes it look the same as a property whose
			// value really is null.
			value = PropertyUtils.getProperty(obj, propertyName);
		} catch (Exception e) {
		}

		return value;
	}
	
	/**
	 *  测试代码
	 *
	 */
	public static void main(String[] args) {
		
		// Builds a sample Person with two cards and two addresses of different type codes, then
		// prints each configured field's index name and extracted value.
		FieldConfigParser parser = new FieldConfigParser();
		Person p = new Person();
		p.setEmpiId("PIX-FUCK0001");
		p.setPersonName("正事");
		
		List cardList = new ArrayList();
		Card idCard = new Card();
		idCard.setCardTypeCode("idCard");
		idCard.setCardNo("000001");
		
		Card stuCard = new Card();
		stuCard.setCardTypeCode("stuCard");
		stuCard.setCardNo("0000055");
		
		cardList.add(idCard);
		cardList.add(stuCard);
		p.setCards(cardList);
		
		List addrList = new ArrayList();
		Address addrHome = new Address();
		addrHome.setAddress("家在他想流落上海");
		addrHome.setAddressTypeCode("homeAddr");
		
		Address busiHome = new Address();
		busiHome.setAddress("公司在他想流落上海");
		busiHome.setAddressTypeCode("busiAddr");
		
		addrList.add(addrHome);
		addrList.add(busiHome);
		p.setAddresses(addrList);
		
		// The field list is taken from the parser, and each entry is evaluated against the sample
		// Person.
		List clist = parser.getFieldsConfigList();
		for(int i = 0; i < clist.size(); i++) {
			FieldConfig f = (FieldConfig)clist.get(i);
			System.out.println(f.getIndexFieldName() + ":" + f.getValue(p));
		}
		
		
		// A second, identical pass is timed, and its elapsed milliseconds are printed at the end.
		long t = System.currentTimeMillis();
     	for(int i = 0; i < clist.size(); i++) {
     		FieldConfig f = (FieldConfig)clist.get(i);
			System.out.println(f.getIndexFieldName() + ":" + f.getValue(p));
		}
		
		System.out.println(System.currentTimeMillis() - t);
	}
}
