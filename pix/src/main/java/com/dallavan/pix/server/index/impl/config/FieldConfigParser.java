/*
 * Reads an XML field configuration whose root is 'fields' and turns each 'field' element into a
 * FieldConfig entry; an object-typed field instead contributes one entry per 'filter' child. It
 * then exposes those entries grouped by query type. Spring calls setServletContext before
 * afterPropertiesSet, so a relative path is first resolved against the web application and, if
 * still missing on disk, against the context class loader, before it is parsed. Parsing fills
 * fieldsConfigList, requires exactly one entry with query type 'base', and writes the limit and
 * total scores through FieldConfig's static setters, so the instance parsed last sets those values
 * for everyone. The query getters only read the list and give empty results or null before a
 * parse.
 */
package com.dallavan.pix.server.index.impl.config;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletContext;

import org.apache.lucene.document.Field;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.web.context.ServletContextAware;
import org.xml.sax.SAXException;

/**
 * 字段配置文件解析器。
 */
public class FieldConfigParser  implements ServletContextAware, InitializingBean{

    public static final String NAME = "name";

    public static final String DATA_TYPE = "dataType";

    public static final String METHOD = "method";

    public static final String QUERY_TYPE = "queryType";

    public static final String WEIGHT = "weight";

    public static final String TYPE_PROPERTY = "typeProperty";

    public static final String VALUE_PROPERTY = "valueProperty";
    
    public static final String TYPE = "type";
    
    public static final String INDEX_TYPE = "index";

    /**
     * 顶层元素所具有的属性。
     */
    public static final String[] ATTRS_LEVEL_1 = { NAME, DATA_TYPE, METHOD,
            QUERY_TYPE, WEIGHT,INDEX_TYPE, VALUE_PROPERTY, TYPE_PROPERTY };

    /**
     * 第二层元素所具有的属性
     */
    public static final String[] ATTRS_LEVEL_2 = { METHOD, QUERY_TYPE, WEIGHT,INDEX_TYPE,
             TYPE };

    /**
     * 属性层级列表，保存每层节点应具有的属性名称。用于后继属性合法性校验。
     */
    public static final List ATTR_LEVELS = new ArrayList();

    static {
        // Index 0 holds the attributes read from a 'field' element and index 1 those read from a
        // 'filter' element, matching the nesting depth of the configuration.
        ATTR_LEVELS.add(ATTRS_LEVEL_1);
        ATTR_LEVELS.add(ATTRS_LEVEL_2);
    }
  
    /**
     * Starts as the configured path. setServletContext may replace it with an absolute
     * web-application path and afterPropertiesSet with a class-path file path, and the final value
     * is what gets parsed.
     */
    private String filePath;

    private static final String FIELDS_CONFIG_FILE_PATH_DEFAULT = "conf/FieldConfig.xml";

    /** 字段配置集合 */
    private List fieldsConfigList = new ArrayList();


    /**
     * The default path is relative, so at startup it is resolved through the servlet context or
     * the class path.
     */
    public FieldConfigParser() {
        filePath = FIELDS_CONFIG_FILE_PATH_DEFAULT;
    }

    public FieldConfigParser(String confPath) {
        filePath = confPath;
    }

    /**
     * 返回基于索引的查询依据的字段。
     * <p>
     * 基于数据库检索，配置文件中有且只能有一个负责基于数据库的检索的字段。
     */
    public FieldConfig getBaseQueryField() {
        // Returns the first entry whose query type is 'base'. After a successful parse,
        // integralCheck guarantees there is exactly one; before any parse the list is empty and
        // null is returned.
        FieldConfig field = null;
        Iterator itr = fieldsConfigList.iterator();
        FieldConfig tempField;
        String queryType;
        while (itr.hasNext()) {
            tempField = (FieldConfig) itr.next();
            queryType = tempField.getQueryType();
            if (QueryType.BASE_QUERY.equals(queryType)) {
                field = tempField;
                break;
            }
        }
        return field;
    }

    /**
     * 返回唯一索引作为检索条件的字段列表，可能存在1、0或多个字段。
     * 
     */
    public List getUniqueQueryFields() {
        // Collects every entry whose query type is 'unique', in configuration order. Each filter
        // clone counts separately, and an empty list means none were configured.
        List uniqueQueryFields = new ArrayList();
        Iterator itr = fieldsConfigList.iterator();
        FieldConfig tempField;
        String queryType;
        while (itr.hasNext()) {
            tempField = (FieldConfig) itr.next();
            queryType = tempField.getQueryType();
            if (QueryType.UNIQUE_QUERY.equals(queryType)) {
                uniqueQueryFields.add(tempField);
            }
        }
        return uniqueQueryFields;
    }

    /**
     * 返回自定义检索依据的字段列表。
     * 
     */
    public List getCommonQueryFields() {
        // Entries without a queryType attribute receive 'common' from setQueryType, so they end up
        // in this list, and filter clones inherit their parent's query type unless they set their
        // own.
        List commonQueryFields = new ArrayList();
        Iterator itr = fieldsConfigList.iterator();
        FieldConfig tempField;
        String queryType;
        while (itr.hasNext()) {
            tempField = (FieldConfig) itr.next();
            queryType = tempField.getQueryType();
            if (QueryType.COMMON_QUERY.equals(queryType)) {
                commonQueryFields.add(tempField);
            }
        }
        return commonQueryFields;
    }

    /**
     * 解析给定的xml配置文件。
     * 
     */
    private void parserXmlFile(String url) {
        SAXReader reader = new SAXReader();
        // 禁止解析外部实体
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            // A failure to switch off either entity feature is turned into a ConfigException
            // before any file is read.
            throw new ConfigException(e.getMessage());
        }
        Element root = null;
        //读取配置文件并取得根元素
        try {
            // The path string is given to dom4j as a system identifier, and any read or parse
            // error becomes a ConfigException carrying the parser's message.
            root = reader.read(url).getRootElement();
        } catch (DocumentException e) {
            throw new ConfigException(e.getMessage());
        }

        if (root == null || !"fields".equals(root.getName())) {
            throw new ConfigException("The name of root element must be 'fields'.");
        }
        // The root 'limit' attribute is validated before any field is read, so a missing or
        // non-positive limit stops the parse before fieldsConfigList is touched.
        setLimitScore(root.attributeValue("limit"));
        //处理具体的字段配置
        Iterator fieldsItr = root.elementIterator();
        Element ele;
        while (fieldsItr.hasNext()) {
            ele = (Element) fieldsItr.next();
            // Each element gets a fresh FieldConfig whose attributes are filled in ATTRS_LEVEL_1
            // order. The order matters: name comes first so that later error messages can show it,
            // and dataType comes before typeProperty and valueProperty, whose setters read the
            // data type.
            FieldConfig field = new FieldConfig();
            String nodeName = ele.getName();
            // The name is compared after trimming and lower-casing, so 'Field' is accepted, while
            // any other child element aborts the whole parse.
            if (!"field".equals(nodeName.trim().toLowerCase())) {
                // "fields"的孩子节点名称只能为 "field"
                throw new ConfigException(
                        "The child element of \"fields\" must names \"field\".");
            }
            // 设置 "field" 的属性，("field"元素包含一定数量的孩子节点"filter")
            String attrName;
            for (int i = 0; i < ATTRS_LEVEL_1.length; i++) {
                attrName = ATTRS_LEVEL_1[i];
                settersAdapt(field, attrName, ele.attributeValue(attrName));
            }
            boolean hasChildElement = false;
            // Only object and object-collection fields look at their children; for every other
            // data type, child elements are ignored.
            if ("object".equals(field.getDataType())
                    || "object-collection".equals(field.getDataType())) {
                FieldConfig childFieldConfig;
                Iterator itr = ele.elementIterator();
                Element childEle;
                while (itr.hasNext()) {
                    childEle = (Element) itr.next();
                    if (!"filter".equals(childEle.getName().trim()
                            .toLowerCase())) {
                        // "field"的孩子节点名称只能为 "filter"
                        throw new ConfigException(
                        "The child element of \"field\" must names \"filter\".");
                    }
                    // 设置 "filter" 的属性
                    childFieldConfig = (FieldConfig) field.clone();
                    // Each filter starts as a clone of its parent, so attributes it omits keep the
                    // parent's method, query type, weight and index type. Its 'type' attribute is
                    // required and sets the object selector.
                    for (int i = 0; i < ATTRS_LEVEL_2.length; i++) {
                        attrName = ATTRS_LEVEL_2[i];
                        settersAdapt(childFieldConfig, attrName, childEle
                                .attributeValue(attrName));
                    }
                    // The clone takes the parent's place in the list: a field with two filters
                    // contributes two entries and none of its own.
                    fieldsConfigList.add(childFieldConfig);
                    if (!hasChildElement) {
                        hasChildElement = true;
                    }
                }//inner while
            }
            // Every non-object field, and any object field that has no filter children, is stored
            // as itself.
            if (!hasChildElement) {
                fieldsConfigList.add(field);
            }
        }//outer while
        // Validation and scoring run over the finished list, so filter clones count both toward
        // the single-base rule and toward the total score.
        integralCheck();
        computeTotalScore();
    }

    /**
     * 获得fieldsConfigList对象实例
     * @return fieldsConfigList
     */
    public List getFieldsConfigList() {
        // Returns the live list rather than a copy, so changes made by callers are seen by the
        // query getters.
        return fieldsConfigList;
    }

    /**
     * 计算总评分。
     */
    private void computeTotalScore() {
        float totalScore;
        FieldConfig field;
        // Sets the static total in FieldConfig to the sum of the entries' weights, so a parse again
        // (a second context) does not add onto the last one. For example, weights 1.5 and 2 plus a
        // weight-3 field with two filters give 9.5.
        FieldConfig.setTotalScore(0);
        for (int i = 0; i < fieldsConfigList.size(); i++) {
            totalScore = FieldConfig.getTotalScore();
            field = (FieldConfig) fieldsConfigList.get(i);
            FieldConfig.setTotalScore(totalScore + field.getWeight());
        }
    }

    /**
     * 准入评分限制线为根元素的“limit”属性值。
     */
    private void setLimitScore(String limitScoreString) {
        // The limit is mandatory; without it, parsing stops here.
        if (limitScoreString == null) {
            throw new ConfigException(
                    "Attribute 'limit' must be define for the root element 'fields' !");
        }
        float limit = 0.0f;
        try {
            // Example: limit=" 2.5 " is trimmed and stored as 2.5; "abc" fails to parse, and "0"
            // or "-1" fail the positivity check below.
            limit = Float.parseFloat(limitScoreString.trim());
        } catch (Exception e) {
            throw new ConfigException("Attribute 'limit' must be a number !");
        }
        if (limit <= 0) {
            throw new ConfigException(
                    "Attribute 'limit' must be a number that is larger than 0 !");
        }
        FieldConfig.setLimitScore(limit);
    }

    /**
     * 设置指定属性的值。
     */
    private void settersAdapt(FieldConfig field, String attrName,
            String attrValue) {
        // Dispatches one attribute to its setter by name. A null value is passed through so that
        // each setter chooses between a default, an inherited value or an error, and a name
        // matching none of the constants is ignored.
        if (NAME.equals(attrName)) {
            setName(field, attrValue);
            return;
        }
        if (DATA_TYPE.equals(attrName)) {
            setDataType(field, attrValue);
            return;
        }
        if (METHOD.equals(attrName)) {
            setMethod(field, attrValue);
            return;
        }
        if (QUERY_TYPE.equals(attrName)) {
            setQueryType(field, attrValue);
            return;
        }
        if (WEIGHT.equals(attrName)) {
            setWeight(field, attrValue);
            return;
        }
        if (TYPE_PROPERTY.equals(attrName)) {
            setObjectNameProperty(field, attrValue);
            return;
        }
        if (VALUE_PROPERTY.equals(attrName)) {
            setObjectValueProperty(field, attrValue);
            return;
        }
        if (TYPE.equals(attrName)){
        	setObjectSelector(field,attrValue);
        	return;
        }
        if (INDEX_TYPE.equals(attrName)){
        	setIndexType(field, attrValue);
        	return;
        }

    }

    /**
     * 对配置进行整体性校验。
     */
    private void integralCheck() {
        // 基于索引的检索必须有且仅有一个
        int baseQueryCount = 0;
        // Example: a field with queryType 'base' and dataType 'object' that has two filters yields
        // two base entries, so the check fails; having no base entry fails as well.
        FieldConfig field;
        Iterator itr = fieldsConfigList.iterator();
        while (itr.hasNext()) {
            field = (FieldConfig) itr.next();
            if (QueryType.BASE_QUERY.equals(field.getQueryType())) {
                baseQueryCount++;
            }
        }
        if (baseQueryCount != 1) {
            throw new ConfigException("[baseQuery] must be only one!");
        }
    }

    /**
     * 设置字段名称。
     */
    private void setName(FieldConfig field, String name) {
        // The name attribute is required on every field, and a value that is blank after trimming
        // is also rejected.
        if (name == null) {
            throw new ConfigException(
                    "property name must be defined in filed node!");
        }
        name = name.trim();
        if (name.length() == 0) {
            throw new ConfigException(new StringBuffer(
                    "The value of name property must not be null![").append(
                    "<name=\"").append(field.getName()).append("\" ../>]")
                    .toString());
        }
        field.setName(name);
    }

    /**
     * 设置字段数据类型。
     */
    private void setDataType(FieldConfig field, String dataType) {
        // A missing dataType defaults to 'value' unless one is already set. A given value is
        // lower-cased and trimmed, so ' Object ' becomes 'object' before DataType checks it.
        if (dataType == null) {
            if (field.getDataType() == null) {
                field.setDataType("value");
            }
            return;
        }
        dataType = dataType.toLowerCase().trim();
        if (DataType.isLegalDataType(dataType)) {
            field.setDataType(dataType);
        } else
            throw new ConfigException(new StringBuffer(
                    "The value of dataType property is illegal![").append(
                    "<name=\"").append(field.getName()).append("\" dataType=\"")
                    .append(dataType).append("\" ..]/>").toString());
    }

    /**
     * 设置获取/设置字段对应对象属性的方法。
     */
    private void setMethod(FieldConfig field, String method) {
        // A missing method keeps any value already present, as on a filter clone, and otherwise
        // defaults to 'string'; given values are normalised like dataType.
        if (method == null) {
            if (field.getMethod() == null) {
                field.setMethod("string");
            }
            return;
        }
        method = method.toLowerCase().trim();
        if (Method.isLegalMethod(method)) {
            field.setMethod(method);
        } else
            throw new ConfigException(new StringBuffer(
                    "The value of method property is illegal![").append(
                    "<name=\"").append(field.getName()).append("\" method=\"")
                    .append(method).append("\" ../>]").toString());
    }

    /**
     * 设置检索类型。
     */
    private void setQueryType(FieldConfig field, String queryType) {
        // A missing queryType defaults to 'common', and lower-casing lets 'BASE' count as 'base'
        // in the single-base check.
        if (queryType == null) {
            if (field.getQueryType() == null) {
                field.setQueryType(QueryType.COMMON_QUERY);
            }
            return;
        }
        queryType = queryType.toLowerCase().trim();
        if (QueryType.isLegalQueryType(queryType)) {
            field.setQueryType(queryType);
        } else
            throw new ConfigException(new StringBuffer(
                    "The value of queryType property is illegal![").append(
                    "<name=\"").append(field.getName()).append(
                    "\" queryType=\"").append(queryType).append("\"../>]")
                    .toString());
    }

    /**
     * 设置权值。
     */
    private void setWeight(FieldConfig field, String weightString) {
        // 无配置值时保留已有权值
        if (weightString == null) {
            return;
        }
        // Zero is accepted; only negatives and non-numbers are rejected, and a weight of 0 adds
        // nothing to the total score.
        float weight = 0.0f;
        try {
            weight = Float.parseFloat(weightString.trim());
        } catch (Exception e) {
            throw new ConfigException(
                    new StringBuffer(
                            "The value of weight property must be a number![")
                            .append("<name=\"").append(field.getName())
                            .append("\" weight=\"").append(weightString).append(
                                    "\"../>]").toString());
        }
        if (weight < 0) {
            throw new ConfigException(new StringBuffer(
                    "The value of weight property is illegal![")
                    .append("<name=\"").append(field.getName()).append(
                            "\" weight=\"").append(weightString).append(
                            "\"../>]").toString());
        }
        field.setWeight(weight);
    }

    /**
     * 设置获取/设置字段对应对象的对象名的属性方法。
     * <p>
     * DataType为 OBJECT 或 OBJECT-COLLECTION 型时，设置的方法才有效。
     * 该属性为非必须。
     */
    private void setObjectNameProperty(FieldConfig field,
            String objectNameProperty) {
        // Reads the data type that was set earlier in the same attribute loop. For non-object
        // types, the value is ignored even when it is given.
        String dataType = field.getDataType();
        if (dataType.equals("object")
                || dataType.equals("object-collection")) {
            // 属性为非必须，无配置值时不做设置。同时该属性仅当dataType配置为 OBJECT 或
            // OBJECT-COLLECTION 型时才有效。
            if (objectNameProperty == null) {
                return;
            }
            objectNameProperty = objectNameProperty.trim();
            field.setObjectNameProperty(objectNameProperty);
        }
    }

    /**
     * 设置获取/设置字段对应对象的对象值的属性方法。
     * <p>
     * DataType为 OBJECT 或 OBJECT-COLLECTION 型时，设置的方法才有效。
     * 该属性为必须。
     */
    private void setObjectValueProperty(FieldConfig field,
            String objectValueProperty) {
        // For object types this attribute is mandatory on the field element, even when the field
        // has filters.
        String dataType = field.getDataType();
        if (dataType.equals("object")
                || dataType.equals("object-collection")) {
            if (objectValueProperty == null) {
                throw new ConfigException(new StringBuffer(
                        "you must define the 'objectValueProperty' property ")
                        .append(" because the DataType is '").append(dataType)
                        .append("'![").append("<name=\"").append(
                                field.getName()).append("\" ../>]").toString());
            }
            objectValueProperty = objectValueProperty.trim();
            field.setObjectValueProperty(objectValueProperty);
        }
    }

    private void setObjectSelector(FieldConfig field,
			String objectSelector) {
	    // Only reached for filter elements, because 'type' appears only in ATTRS_LEVEL_2; a filter
	    // without it aborts the parse.
	    if (objectSelector == null) {
	    	throw new ConfigException(new StringBuffer(
	        		"The property \"type\" must be defined in filter element![")
	        		.append("<name=\"").append(field.getName()).append(" ..>]").toString());
	    }
	    objectSelector = objectSelector.trim();
	    field.setObjectSelector(objectSelector);
	}
    /**
     * 设置索引类型。
     * @param field
     * @param indexType
     */
    private void setIndexType(FieldConfig field ,String  indexType) {
        // 用默认值
        if (indexType == null) {
            // A missing index attribute keeps the parent's value on a clone, and otherwise falls
            // back to FieldConfig's default.
            if (field.getIndexType() == null) {
                field.setIndexType(FieldConfig.INDEX_TYPE_DEFAULT);
            }
            return;
        }
        // Example: 'Tokenized' becomes 'tokenized' and maps to Field.Index.TOKENIZED, while an
        // unknown word maps to null and fails below.
        indexType = indexType.trim().toLowerCase();
        //设置索引类型为Lunce的生成索引类型，指定该属性索引的行为
        Field.Index luceneIndexType = IndexType.toLuceneIndexType(indexType);
        if (luceneIndexType == null) {
            throw new ConfigException(
                    new StringBuffer("The value of property ")
                            .append("\"index\" is illegal![").append(
                                    "<name=\"").append(field.getName()).append("..>]")
                            .toString());
        }
        field.setIndexType(luceneIndexType);
	}

	/**
     * 将根据配置文件的相对路径修正为绝对路径。
     */
    public void setServletContext(ServletContext ctx) {
        // Absolute paths are left alone. A relative path is replaced by the web-application real
        // path only when that path resolves and the file exists there; otherwise
        // afterPropertiesSet tries the class path.
        File file = new File(filePath);
        if (!file.isAbsolute()) {
            String path = ctx.getRealPath(filePath);
            if (path != null && new File(path).exists()) {
                filePath = path;
            }
        }
    }

    public void afterPropertiesSet() throws Exception {
        File file = new File(filePath);
        // The class path is searched with the thread's context class loader, and the URL's file
        // part becomes the path handed to the parser.
        if (!file.exists()) {//尝试在类路径下寻找
            URL url = Thread.currentThread().getContextClassLoader()
                        .getResource(filePath);
            if (url == null)
                    throw new RuntimeException(new StringBuffer(
                            "Can not open field config file :").append(filePath)
                            .append(", file not found.").toString());
            filePath=url.getFile();
        }
        try{
            // Any failure during parsing, ConfigException included, is rethrown as a
            // RuntimeException naming the path, which aborts bean initialization.
            parserXmlFile(filePath);        
        }catch(Exception e){
            throw new RuntimeException("can not open field config file :"+filePath);
        }
    }

    /**
     * Runs without a servlet context, so the default relative path is resolved against the working
     * directory or the class path; it then prints the grouped entries and the static scores.
     */
    public static void main(String[] args) throws Exception {
        FieldConfigParser fcp = new FieldConfigParser();
        fcp.afterPropertiesSet();
        System.out.println("===========BaseQuerys===========");
        System.out.println(fcp.getBaseQueryField());
        System.out.println("===========UniqueQuerys===========");
        System.out.println(fcp.getUniqueQueryFields());
        System.out.println("===========CommonQuerys===========");
        System.out.println(fcp.getCommonQueryFields());
        System.out.println("~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
        System.out.println(new StringBuffer("Total Score:").append(
                FieldConfig.getTotalScore()).toString());
        System.out.println(new StringBuffer("Limit Score:").append(
                FieldConfig.getLimitScore()).toString());

    }

}
