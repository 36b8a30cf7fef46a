package app.dialog;

import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.util.LinkedHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 支付渠道的计费表: &lt;fees&gt;&lt;fee id="1" price="600" code="..." name="..." desc="..."/&gt;&lt;/fees&gt;
 */
public class ConfigXmlParser {

    private final String rawXml;
    private final LinkedHashMap<Integer, ConfigItem> items = new LinkedHashMap<>();

    public ConfigXmlParser(String xml) throws Exception {
        rawXml = xml;
        NodeList fees = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement().getElementsByTagName("fee");
        for (int i = 0; i < fees.getLength(); i++) {
            ConfigItem item = new ConfigItem((Element) fees.item(i));
            items.put(item.id, item);
        }
    }

    public String getRawXml() {
        return rawXml;
    }

    public int getItemCount() {
        return items.size();
    }

    public ConfigItem findItemById(int id) {
        return items.get(id);
    }

    public static class ConfigItem {
        private final int id;
        private final int price;
        private final String code;
        private final String name;
        private final String desc;

        ConfigItem(Element fee) {
            id = Integer.parseInt(fee.getAttribute("id"));
            price = Integer.parseInt(fee.getAttribute("price"));
            code = fee.getAttribute("code");
            name = fee.getAttribute("name");
            desc = fee.getAttribute("desc");
        }

        /** 金额(分) */
        public int getCount() {
            return price;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String describe() {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("id", id);
            map.put("price", price);
            map.put("code", code);
            map.put("name", name);
            map.put("desc", desc);
            return new JSONObject(map).toString();
        }
    }
}
