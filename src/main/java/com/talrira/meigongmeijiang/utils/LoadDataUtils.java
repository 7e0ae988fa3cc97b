/*
 * Supplies fixed lists of Chinese display labels: work types for install, decoration and build
 * tradesmen, freight vehicle sizes, shop goods categories, ten city names, and the districts and
 * counties of each of those cities. Every method is static, takes no arguments, shares no state
 * and builds a fresh ArrayList on each call, so a caller can add to, remove from or sort its copy
 * without affecting later calls. Most trade and shop lists come in pairs: a filter version whose
 * position 0 is the catch-all 全部 (all), and a category version without it. Each area list likewise
 * opens with 全市 (whole city). Entries keep insertion order, so inserting or removing a label
 * shifts the position of every label after it.
 */
package com.talrira.meigongmeijiang.utils;

import java.util.ArrayList;

/**
 *  加载辅助类
 *
 */
public class LoadDataUtils {

	//安装师傅工种类别
	 public static ArrayList<String> initInstallMasterWorkTypes(){
		 // Position 0 is the catch-all 全部. The 18 install trade labels follow, ending with 其他
		 // (other).
		 ArrayList<String> askWorks=new ArrayList<>();
		 askWorks.add("全部");
		 askWorks.add("木门安装");
		 askWorks.add("五金洁具");
		 askWorks.add("集成吊顶");
		 askWorks.add("燃气灶具");
		 askWorks.add("热水器");
		 askWorks.add("石材安装");
		 askWorks.add("挂画");
		 askWorks.add("护墙板");
		 askWorks.add("灯具");
		 askWorks.add("衣柜");
		 askWorks.add("防护网");
		 askWorks.add("防盗门");
		 askWorks.add("门窗");
		 askWorks.add("电器");
		 askWorks.add("空调");
		 askWorks.add("玻璃");
		 askWorks.add("成品家具");
		 askWorks.add("其他");
			return askWorks;
	 }

	/**
	 * Category version of the install list: 17 labels and no 全部. It is not the filter list with
	 * its first entry removed. It lacks 热水器 and has 燃气灶 and 挂面 where the filter list has 燃气灶具 and
	 * 挂画. So indexes 0 to 3 here match i+1 there, but from 石材安装 onward they match i+2: 石材安装 is
	 * index 4 here and index 6 in the filter list.
	 */
	public static ArrayList<String> initInstallMasterCategory() {
		ArrayList<String> types = new ArrayList<>();
		types.add("木门安装");
		types.add("五金洁具");
		types.add("集成吊顶");
		types.add("燃气灶");
		types.add("石材安装");
		types.add("挂面");
		types.add("护墙板");
		types.add("灯具");
		types.add("衣柜");
		types.add("防护网");
		types.add("防盗门");
		types.add("门窗");
		types.add("电器");
		types.add("空调");
		types.add("玻璃");
		types.add("成品家具");
		types.add("其他");
		return types;
	}

	//装修师傅工种类别
	public static ArrayList<String> initDecorationMasterWorkTypes(){
		// 全部 at position 0, followed by 23 decoration trade labels ending with 其他.
		ArrayList<String> workTypes=new ArrayList<>();
		workTypes.add("全部");
		workTypes.add("设计师");
		workTypes.add("工长");
		workTypes.add("水电工");
		workTypes.add("瓦工");
		workTypes.add("木工");
		workTypes.add("墙面油漆");
		workTypes.add("喷漆");
		workTypes.add("拆除");
		workTypes.add("防水");
		workTypes.add("打孔");
		workTypes.add("小工");
		workTypes.add("保洁");
		workTypes.add("石膏线");
		workTypes.add("美缝剂");
		workTypes.add("壁纸");
		workTypes.add("硅藻泥");
		workTypes.add("集成墙板");
		workTypes.add("安防施工");
		workTypes.add("广告亮化");
		workTypes.add("电焊");
		workTypes.add("软硬包");
		workTypes.add("环境监测");
		workTypes.add("其他");
		return workTypes;
	}

	/**
	 * Holds the same 23 labels, in the same order, as the decoration filter list minus its leading
	 * 全部, so index i here is index i+1 there. Editing one list without the other breaks that
	 * correspondence.
	 */
	public static ArrayList<String> initDecorationMasterCategory() {
		ArrayList<String> workTypes=new ArrayList<>();
		workTypes.add("设计师");
		workTypes.add("工长");
		workTypes.add("水电工");
		workTypes.add("瓦工");
		workTypes.add("木工");
		workTypes.add("墙面油漆");
		workTypes.add("喷漆");
		workTypes.add("拆除");
		workTypes.add("防水");
		workTypes.add("打孔");
		workTypes.add("小工");
		workTypes.add("保洁");
		workTypes.add("石膏线");
		workTypes.add("美缝剂");
		workTypes.add("壁纸");
		workTypes.add("硅藻泥");
		workTypes.add("集成墙板");
		workTypes.add("安防施工");
		workTypes.add("广告亮化");
		workTypes.add("电焊");
		workTypes.add("软硬包");
		workTypes.add("环境监测");
		workTypes.add("其他");
		return workTypes;
	}

	//建筑师傅工种类别
	 public static ArrayList<String> initBuildMasterWorkTypes(){
		 // 全部 at position 0, followed by 23 building-site labels ending with 其他.
		 ArrayList<String> workTypes=new ArrayList<>();
		 workTypes.add("全部");
		 workTypes.add("施工员");
		 workTypes.add("项目经理");
		 workTypes.add("工长");
		 workTypes.add("木工");
		 workTypes.add("水电管道");
		 workTypes.add("安防布线");
		 workTypes.add("瓦工");
		 workTypes.add("瓷砖");
		 workTypes.add("钢筋工");
		 workTypes.add("电焊");
		 workTypes.add("混凝土");
		 workTypes.add("小工");
		 workTypes.add("门窗");
		 workTypes.add("外墙保温");
		 workTypes.add("腻子工");
		 workTypes.add("架子工");
		 workTypes.add("塔吊电梯司机");
		 workTypes.add("工程车司机");
		 workTypes.add("厨师");
		 workTypes.add("门卫保安");
		 workTypes.add("石材");
		 workTypes.add("幕墙");
		 workTypes.add("其他");
		 return workTypes;
	 }

	/**
	 * Matches the build filter list minus 全部, label for label and in order, so index i here is
	 * index i+1 there.
	 */
	public static ArrayList<String> initBuildMasterCategory() {
		ArrayList<String> workTypes=new ArrayList<>();
		workTypes.add("施工员");
		workTypes.add("项目经理");
		workTypes.add("工长");
		workTypes.add("木工");
		workTypes.add("水电管道");
		workTypes.add("安防布线");
		workTypes.add("瓦工");
		workTypes.add("瓷砖");
		workTypes.add("钢筋工");
		workTypes.add("电焊");
		workTypes.add("混凝土");
		workTypes.add("小工");
		workTypes.add("门窗");
		workTypes.add("外墙保温");
		workTypes.add("腻子工");
		workTypes.add("架子工");
		workTypes.add("塔吊电梯司机");
		workTypes.add("工程车司机");
		workTypes.add("厨师");
		workTypes.add("门卫保安");
		workTypes.add("石材");
		workTypes.add("幕墙");
		workTypes.add("其他");
		return workTypes;
	}

	//货源师傅类别
	public static ArrayList<String> initGoodsMasterWorkTypes() {
		// Only four entries. Unlike the other work-type lists it has no leading 全部, so position 0
		// is an actual vehicle size, 大型货车 (large truck).
		ArrayList<String> workTypes=new ArrayList<>();
		workTypes.add("大型货车");
		workTypes.add("中型货车");
		workTypes.add("小型货车");
		workTypes.add("其他");
		return workTypes;
	}

	//店铺类别
	public static ArrayList<String> initBargainShopWorkTypes(){
		// 全部 at position 0, followed by 19 goods categories ending with 其他.
		ArrayList<String> workTypes=new ArrayList<>();
		workTypes.add("全部");
		workTypes.add("防水材料");
		workTypes.add("水电材料");
		workTypes.add("瓷砖");
		workTypes.add("木地板");
		workTypes.add("油漆");
		workTypes.add("木门");
		workTypes.add("墙纸");
		workTypes.add("灯具");
		workTypes.add("楼梯");
		workTypes.add("卫浴洁具");
		workTypes.add("集成吊顶");
		workTypes.add("衣柜");
		workTypes.add("橱柜");
		workTypes.add("家具");
		workTypes.add("五金");
		workTypes.add("硅藻泥");
		workTypes.add("墙板");
		workTypes.add("窗帘");
		workTypes.add("其他");
		return workTypes;
	}

	/**
	 * The same 19 categories as the shop filter list, in the same order but without 全部, so index i
	 * here is index i+1 there.
	 */
	public static ArrayList<String> initBargainShopTypes() {
		ArrayList<String> workTypes=new ArrayList<>();
		workTypes.add("防水材料");
		workTypes.add("水电材料");
		workTypes.add("瓷砖");
		workTypes.add("木地板");
		workTypes.add("油漆");
		workTypes.add("木门");
		workTypes.add("墙纸");
		workTypes.add("灯具");
		workTypes.add("楼梯");
		workTypes.add("卫浴洁具");
		workTypes.add("集成吊顶");
		workTypes.add("衣柜");
		workTypes.add("橱柜");
		workTypes.add("家具");
		workTypes.add("五金");
		workTypes.add("硅藻泥");
		workTypes.add("墙板");
		workTypes.add("窗帘");
		workTypes.add("其他");
		return workTypes;
	}

	//城市数据
	public static ArrayList<String> initCitys(){
		// Ten city names with no leading 全部 or 全市 entry. Each city has an area method below, but
		// nothing in this class links a city name to its method, so that pairing is left to
		// callers.
		ArrayList<String> cityDatas=new ArrayList<>();
		cityDatas.add("西安市");
		cityDatas.add("宝鸡市");
		cityDatas.add("铜川市");
		cityDatas.add("咸阳市");
		cityDatas.add("渭南市");
		cityDatas.add("延安市");
		cityDatas.add("汉中市");
		cityDatas.add("榆林市");
		cityDatas.add("安康市");
		cityDatas.add("商洛市");
		return cityDatas;
	}

	//西安各地区数据
	public static ArrayList<String> initXiAn(){
		ArrayList<String> areas=new ArrayList<>();
		// Like every area list in this class, this one starts with 全市 at position 0. After it come
		// the city's districts and counties, nine here.
		areas.add("全市");
		areas.add("新城区");
		areas.add("碑林区");
		areas.add("莲湖区");
		areas.add("灞桥区");
		areas.add("未央区");
		areas.add("雁塔区");
		areas.add("阎良区");
		areas.add("临潼区");
		areas.add("长安区");
		return areas;
	}

	//宝鸡各地区数据
    public static ArrayList<String> initBaoJi(){
		// 全市 plus 12 districts and counties.
		ArrayList<String> areas=new ArrayList<>();
		areas.add("全市");
		areas.add("渭滨区");
		areas.add("金台区");
		areas.add("陈仓区");
		areas.add("凤翔县");
		areas.add("岐山县");
		areas.add("扶风县");
		areas.add("眉县");
		areas.add("陇县");
		areas.add("千阳县");
		areas.add("麟游县");
		areas.add("凤县");
		areas.add("太白县");
		return areas;
	}

	//咸阳各地区数据
	public static ArrayList<String> initXianYang(){
		// 全市 plus 13 districts, counties and the county-level city 兴平市.
		ArrayList<String> areas=new ArrayList<>();
		areas.add("全市");
		areas.add("秦都区");
		areas.add("杨凌区");
		areas.add("渭城区");
		areas.add("三原县");
		areas.add("泾阳县");
		areas.add("乾县");
		areas.add("礼泉县");
		areas.add("彬县");
		areas.add("长武县");
		areas.add("旬邑县");
		areas.add("淳化县");
		areas.add("武功县");
		areas.add("兴平市");
		return areas;
	}

	//渭南各地区数据
	public static ArrayList<String> initWeiNan(){
		// 全市 plus 11 entries, with 韩城市 and 华阴市 listed last.
		ArrayList<String> areas=new ArrayList<>();
		areas.add("全市");
		areas.add("临渭区");
		areas.add("华县");
		areas.add("潼关县");
		areas.add("大荔县");
		areas.add("合阳县");
		areas.add("澄城县");
		areas.add("蒲城县");
		areas.add("白水县");
		areas.add("富平县");
		areas.add("韩城市");
		areas.add("华阴市");
		return areas;
	}

	//铜川市各地区数据
	 public static ArrayList<String> initTongChuan(){
		// 全市 plus four entries, the shortest area list in this class.
		ArrayList<String> areas=new ArrayList<>();
		areas.add("全市");
		areas.add("王益区");
		areas.add("印台区");
		areas.add("耀州区");
		areas.add("宜君县");
		return areas;
	}

	//延安市各地区数据
	 public static ArrayList<String> initYanAn(){
		// 全市 plus 13 entries: 宝塔区 first, then only counties.
		ArrayList<String> areas=new ArrayList<>();
		areas.add("全市");
		areas.add("宝塔区");
		areas.add("延长县");
		areas.add("延川县");
		areas.add("子长县");
		areas.add("安塞县");
		areas.add("志丹县");
		areas.add("吴起县");
		areas.add("甘泉县");
		areas.add("富县");
		areas.add("洛川县");
		areas.add("宜川县");
		areas.add("黄龙县");
		areas.add("黄陵县");
		return areas;
	}

	//汉中市各地区数据
	public static ArrayList<String> initHanZhong(){
		// 全市 plus 11 entries: 汉台区 first, then only counties.
		ArrayList<String> areas=new ArrayList<>();
		areas.add("全市");
		areas.add("汉台区");
		areas.add("南郑县");
		areas.add("城固县");
		areas.add("洋县");
		areas.add("西乡县");
		areas.add("勉县");
		areas.add("宁强县");
		areas.add("略阳县");
		areas.add("镇巴县");
		areas.add("留坝县");
		areas.add("佛坪县");
		return areas;
	}

	//榆林市各地区数据
	public static ArrayList<String> initYuLin(){
		// 全市 plus 11 entries, all of them counties, with no 区 entry.
		ArrayList<String> areas=new ArrayList<>();
		areas.add("全市");
		areas.add("神木县");
		areas.add("府谷县");
		areas.add("横山县");
		areas.add("靖边县");
		areas.add("定边县");
		areas.add("绥德县");
		areas.add("米脂县");
		areas.add("佳县");
		areas.add("吴堡县");
		areas.add("清涧县");
		areas.add("子洲县");
		return areas;
	}

	//安康市各地区数据
	public static ArrayList<String> initAnKang(){
		// 全市 plus 10 entries: 汉滨区 first, then only counties.
		ArrayList<String> areas=new ArrayList<>();
		areas.add("全市");
		areas.add("汉滨区");
		areas.add("汉阴县");
		areas.add("石泉县");
		areas.add("宁陕县");
		areas.add("紫阳县");
		areas.add("岚皋县");
		areas.add("平利县");
		areas.add("镇坪县");
		areas.add("旬阳县");
		areas.add("白河县");
		return areas;
	}

	//商洛市各地区数据
	public static ArrayList<String> initShangLuo(){
		// 全市 plus seven entries: 商州区 first, then only counties.
		ArrayList<String> areas=new ArrayList<>();
		areas.add("全市");
		areas.add("商州区");
		areas.add("洛南县");
		areas.add("丹凤县");
		areas.add("商南县");
		areas.add("山阳县");
		areas.add("镇安县");
		areas.add("柞水县");
		return areas;
	}
}
