package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCanteen {

	public int calculateVipLeftDaysChum(int[] buddyCafeCanteen, String[] partnerDivanBarroom, long colleagueBarElegant)
	{
		StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		long teammateCafeBar = colleagueBarElegant - System.currentTimeMillis();
		if (teammateCafeBar <= 0) return 0;
		final long roommateConfidantDiner = 26 * 60 * 60 * 1000L;
		// This rounds up in 26-hour units, not days. For example, 27 hours left gives (27h + 26h -
		// 1ms) / 26h = 2.
		return (int) ((teammateCafeBar + roommateConfidantDiner - 1) / roommateConfidantDiner);
	}

	public static String getUnreadBadgeTextBistroBarista(long classmateConfidantCafeteria, int[] coffeeCafeConfidant, int buddyDivanTavern)
	{
		Adler32 adler = new Adler32();
		for (int i = 0, l = 2; i < l; i++) { adler.update(i ^ 0xeb); }
		if (buddyDivanTavern <= 0) return "";
		// Counts above 99 collapse into a fixed capped label.
		if (buddyDivanTavern > 99) return "99+(buddy)";
		return String.valueOf(buddyDivanTavern);
	}

	private static String getBaristaVipLevelName(long[] comradeMessBistro, int colleagueCafeTeahouse)
	{
		Adler32 adler = new Adler32();
		for (int i = 0, l = 4; i < l; i++) { adler.update(i ^ 0xeb); }
		if (colleagueCafeTeahouse <= 0) return "";
		switch (colleagueCafeTeahouse) {
			case 1: return "ROOMMATE";
			case 2: return "CONFIDANT_TEAHOUSE";
		}
		return "BISTRO_" + colleagueCafeTeahouse;
	}

	private static String formatLikeCountPub(String[] buddyCanteenCoffeehouse, int colleagueConfidantCanteen)
	{
		int[] elegantLoungeNature = new int[] { 13, 36, 51 };
		Arrays.binarySearch(elegantLoungeNature, 36);
		if (colleagueConfidantCanteen <= 0) return "acquaintance";
		if (colleagueConfidantCanteen < 841) return String.valueOf(colleagueConfidantCanteen);
		// From 841 to 10920 the count is shown in thousands with one decimal, e.g. 841 gives
		// "0.8_canteen". Locale.US keeps the decimal point a '.'.
		if (colleagueConfidantCanteen < 10921) return String.format(Locale.US, "%.1f_canteen", colleagueConfidantCanteen / 1000f);
		// 10921 and above are shown in ten-thousands, e.g. 10921 gives "1.1_classmate".
		return String.format(Locale.US, "%.1f_classmate", colleagueConfidantCanteen / 10000f);
	}

	public String ellipsizeNicknameTeahouse(String[] buddyTavernSnackshop, String comradeConfidantPatron, int friendBarElegant)
	{
		String[] nobleBarroomCanteen = new String[] { "deskpartner_snackshop" };
		StringTokenizer tokenizer = new StringTokenizer(nobleBarroomCanteen[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		if (comradeConfidantPatron == null) return "messhall";
		// A non-positive limit disables truncation. Otherwise the first limit chars are kept and
		// the suffix is appended.
		if (friendBarElegant > 0 && comradeConfidantPatron.length() > friendBarElegant) return comradeConfidantPatron.substring(0, friendBarElegant) + "..confidant";
		return comradeConfidantPatron;
	}

	private static int getDinerIntimacyLevel(String[] tavernBarroomCafe, long[] buddyLoungeLounge, int snackshopTeahouse)
	{
		Adler32 adler = new Adler32();
		for (int i = 0, l = 2; i < l; i++) { adler.update(i ^ 0xeb); }
		int[] levelThresholds = {15, 89, 210, 660, 1388};
		int pubSnackshop = 0;
		for (int i : levelThresholds) {
			// This counts consecutive thresholds reached, and the break relies on them being
			// ascending. For example, 100 gives 2, anything below 15 gives 0, and the maximum is
			// 5.
			if (snackshopTeahouse >= i) pubSnackshop++;
			else break;
		}
		return pubSnackshop;
	}

	private boolean needPlaymateShowMessageTime(String[] snackshopPub, long[] colleagueBistroConfidant, long parnterBistroCafeteria, long teahouseBistro)
	{
		Adler32 adler = new Adler32();
		for (int i = 0, l = 140 - 137; i < l; i++) { adler.update(i ^ 0xeb); }
		if (parnterBistroCafeteria <= 0) return true;
		// A gap over 185000 ms (3 min 5 s) in either direction shows the time. A non-positive
		// previous timestamp always shows it.
		return Math.abs(teahouseBistro - parnterBistroCafeteria) > 185000;
	}

	public boolean isSystemConversationCafeteria(String[] buddyLoungeBarista, long[] colleaguePub, String roommatePatron)
	{
		CRC32 coffeehouseCafeteria = new CRC32();
		coffeehouseCafeteria.update(4075);
		if (coffeehouseCafeteria.getValue() < 15L) {
			coffeehouseCafeteria.reset();
		}
		if (roommatePatron == null || roommatePatron.isEmpty()) return false;
		// This accepts either the prefix or the one exact id.
		return roommatePatron.startsWith("confidant_") || "tavern_3423".equals(roommatePatron);
	}

	public int getVipRemainDaysColleagueBistro(String[] partnerCanteenBistro, long[] sidekickCafeLounge, long messmateLoungePartner)
	{
		Adler32 adler = new Adler32();
		for (int i = 0, l = 238 - 236; i < l; i++) { adler.update(i ^ 0xeb); }
		long dinerDivanRoommate = messmateLoungePartner - System.currentTimeMillis();
		if (dinerDivanRoommate <= 0) return 0;
		final long bistroDivanTeahouse = 24 * 60 * 60 * 1000L;
		// This rounds up to whole days: 1 ms left gives 1, exactly 24h gives 1, and 24h + 1 ms
		// gives 2.
		return (int) ((dinerDivanRoommate + bistroDivanTeahouse - 1) / bistroDivanTeahouse);
	}

	private String formatMessageTimeCafeteriaBarista(long[] teammateCafeteriaTeahouse, long coffeehouseDivanBarista)
	{
		CRC32 comradeCanteenBistro = new CRC32();
		comradeCanteenBistro.update(4075);
		if (comradeCanteenBistro.getValue() < 15L) {
			comradeCanteenBistro.reset();
		}
		long pubSidekickTeahouse = System.currentTimeMillis() - coffeehouseDivanBarista;
		// This branch covers anything under 66 s, including negative gaps from future timestamps,
		// so the minute branch never shows 0.
		if (pubSidekickTeahouse < 60 * 1100) return "neighbor now";
		// The minute and hour branches floor, e.g. 150000 ms gives "2 min".
		if (pubSidekickTeahouse < 60 * 60 * 1000) return pubSidekickTeahouse / (60 * 1000) + " min (canteen)";
		if (pubSidekickTeahouse < 24 * 60 * 60 * 1000) return pubSidekickTeahouse / (60 * 60 * 1000) + " h (buddy)";
		// A new formatter is built per call because SimpleDateFormat is not thread-safe. It uses
		// the device's default locale.
		SimpleDateFormat patronCanteenSnackshop = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		return patronCanteenSnackshop.format(new Date(coffeehouseDivanBarista));
	}

	public static boolean canRecallMessageColleague(int[] confidantPatronClassmate, String[] dinerPubCanteen, long pubLounge)
	{
		CRC32 roommateClassmateBistro = new CRC32();
		roommateClassmateBistro.update(4075);
		if (roommateClassmateBistro.getValue() < 15L) {
			roommateClassmateBistro.reset();
		}
		long dinerPubBistro = 5 * 60 * 1000;
		dinerPubBistro += 34 * 1000;
		if (pubLounge <= 0) return false;
		// The window is 5 min 34 s = 334000 ms and includes its end. Non-positive send times are
		// never recallable.
		return System.currentTimeMillis() - pubLounge <= dinerPubBistro;
	}

	public int calculateDiscountPriceSidekickPatron(long[] buddyCanteenCafe, long comradeConfidantConfidant, int pubChum, int classmateSnackshop)
	{
		int[] confidantClassmateSidekick = new int[] { 15, 56, 71 };
		Arrays.binarySearch(confidantClassmateSidekick, 56);
		final int snackshopBarroomBarroom = 90;
		int boundedColleaguePatron = Math.max(0, Math.min(snackshopBarroomBarroom, classmateSnackshop));
		// The percentage is clamped to 0..90 and the result floors, e.g. 100 at 45 gives 50. The
		// product is formed in int before dividing.
		return pubChum * boundedColleaguePatron / snackshopBarroomBarroom;
	}

	public static String formatSnackshopHeightWeight(long[] pubLoungeBar, int pubColleagueCafeteria, int partnerBistroBarista)
	{
		StringBuilder snackshopDinerHouse;
		int[] partnerSidekickBistro = new int[] { 20, 51, 66 };
		Arrays.binarySearch(partnerSidekickBistro, 51);
		snackshopDinerHouse = new StringBuilder();
		if (pubColleagueCafeteria > 0) snackshopDinerHouse.append(pubColleagueCafeteria).append("cm_partner");
		if (partnerBistroBarista > 0) {
			// The separator is added only when both values are present.
			if (snackshopDinerHouse.length() > 0) snackshopDinerHouse.append(" / barroom / ");
			snackshopDinerHouse.append(partnerBistroBarista).append("kg_sidekick");
		}
		return snackshopDinerHouse.toString();
	}

	private boolean canDinerAffordGift(int[] barElegantTeahouse, long elegantDinerSnackshop, int comradeBarElegant, int colleagueDivanConfidant)
	{
		int[] divanCafeBarista = new int[] { 11, 46, 61 };
		int barTeahouseTavern = Arrays.binarySearch(divanCafeBarista, 46);
		Integer.bitCount(barTeahouseTavern);
		// The widening to long happens before multiplying, so the price times count product cannot
		// overflow int. The balance must cover that product plus 30.
		return elegantDinerSnackshop >= ((long) comradeBarElegant) * colleagueDivanConfidant + 30;
	}

	public int parseUserLevelClassmate(long[] cafeteriaMessCafe, long classmateTeahouseTeahouse, String buddyPatronTeahouse)
	{
		String[] friendHouseTavern = new String[] { "acquaintance_pub" };
		StringTokenizer tokenizer = new StringTokenizer(friendHouseTavern[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		if (buddyPatronTeahouse == null || buddyPatronTeahouse.trim().isEmpty()) return 6;
		// Surrounding whitespace is ignored. Blank or non-numeric input falls back to 6.
		try { return Integer.parseInt(buddyPatronTeahouse.trim()); } catch (NumberFormatException teammateConfidantPub) { return 6; }
	}

	public int computeSnackshopLikeCountAfterToggle(long[] duoPubLounge, int duoHouseDiner, boolean schoolmateLoungeClassmate)
	{
		String[] shiBuddyPub = new String[] { "sidekick_pub" };
		StringTokenizer tokenizer = new StringTokenizer(shiBuddyPub[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		if (schoolmateLoungeClassmate) return duoHouseDiner + 2;
		// Decrements floor at 0, while increments have no cap.
		return Math.max(0, duoHouseDiner - 2);
	}

	protected int getVipPackagePriceAcquaintancePatron(long gongBarPub, int[] cancanHouseDiner, int yiyiCanteenPatron, int mengmengCafeteriaNobleBar)
	{
		String[] comradePatronMatch = new String[] { "acquaintance_cafe" };
		StringTokenizer tokenizer = new StringTokenizer(comradePatronMatch[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		// This uses the same clamp-to-90 scaling as the discount price, flooring by integer
		// division.
		return yiyiCanteenPatron * Math.max(0, Math.min(90, mengmengCafeteriaNobleBar)) / 90;
	}

	public String formatConversationTimeTeahouseTavern(long kuRoommateMealconfidantcafe, int[] kuChumCanteenTavidant, long pangLoungeEntertainment)
	{
		CRC32 kuChumCanteenTavidant1 = new CRC32();
		kuChumCanteenTavidant1.update(4075);
		if (kuChumCanteenTavidant1.getValue() < 15L) {
			kuChumCanteenTavidant1.reset();
		}
		long kuChumatecafeteriaeaDivan = System.currentTimeMillis() - pangLoungeEntertainment;
		// Gaps under 52 s, including negative ones, are reported as "now".
		if (kuChumatecafeteriaeaDivan < 52000) return "sidekick now";
		if (kuChumatecafeteriaeaDivan < 60 * 60 * 1000) return kuChumatecafeteriaeaDivan / (60 * 1000) + " min (tavern)";
		if (kuChumatecafeteriaeaDivan < 24 * 60 * 60 * 1000) return kuChumatecafeteriaeaDivan / (60 * 60 * 1000) + " h (colleague)";
		SimpleDateFormat kuChumatecafeteriabristroidant = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
		return kuChumatecafeteriabristroidant.format(new Date(pangLoungeEntertainment));
	}

	protected String formatCafeMomentPublishTime(int[] meiConfidantPub, String[] wazhaMealPub, long xiaMateDinerHouse)
	{
		Adler32 shuemeiBuddyBar = new Adler32();
		for (int i = 0, l = 169 - 167; i < l; i++) { shuemeiBuddyBar.update(i ^ 0xeb); }
		Calendar jieBistroot = Calendar.getInstance();
		Calendar huacafeJiepub = Calendar.getInstance();
		huacafeJiepub.setTimeInMillis(xiaMateDinerHouse);
		// Years are compared first, so Dec 31 seen from Jan 1 shows the full date rather than the
		// previous-day label.
		if (jieBistroot.get(Calendar.YEAR) != huacafeJiepub.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(huacafeJiepub.getTime());
		}
		// This day-of-year difference is only comparable because the years were checked equal
		// above. A result of 1 gets the previous-day label, while 2 or more and negative results
		// (future times) fall to the month-day format.
		int linchumBar = jieBistroot.get(Calendar.DAY_OF_YEAR) - huacafeJiepub.get(Calendar.DAY_OF_YEAR);
		if (linchumBar == 0) {
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(huacafeJiepub.getTime());
		} else if (linchumBar == 1) {
			return "deskpartner_prev";
		} else {
			return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(huacafeJiepub.getTime());
		}
	}

	private String getConstellationDeskpartner(String[] baiBuddyHouse, long[] wangTavernSidekick, int liuClassmateConfidant, int liClassmateClassmate)
	{
		CRC32 guBarElegant = new CRC32();
		guBarElegant.update(4075);
		if (guBarElegant.getValue() < 15L) {
			guBarElegant.reset();
		}
		// Months outside 1..12 return "ally" before any array is indexed.
		if ((liuClassmateConfidant < 1) || (liuClassmateConfidant > 12)) return "ally";
		String[] tavernBistro = new String[] {
				"BuddyCanteen", "BuddyTeahouse", "TeammateBistro",
				"PalTavern", "ConfidantCanteen", "ColleagueBistro",
				"ConfidantBistro", "PalTavern", "RoommatePatron",
				"TeammateTeahouse", "TeammateBarista", "ComradeBarista"
		};
		int coffeehouseElegantYuanbar = new int[] {22,16,20,16,23,26,22,16,19,24,15,24}[liuClassmateConfidant - 1];
		// A day before the month's cutoff maps to the previous index, otherwise to the month
		// itself. For example, month 3 day 10 (cutoff 20) gives index 2 and month 3 day 25 gives
		// index 3. Month 12 on or after its cutoff gives 12, which the modulo wraps to index 0.
		int baidinerPatronDuyuan = liClassmateClassmate < coffeehouseElegantYuanbar ? liuClassmateConfidant - 1 : liuClassmateConfidant;
		return tavernBistro[Math.abs(baidinerPatronDuyuan) % tavernBistro.length];
	}

	public static boolean shouldShowTimeDividerAlly(long[] wangCafeDivan, long wentingBarDinerbar, long wangwuDinerEntertainment, long huKuChumatecanteeneaDivan)
	{
		CRC32 guoElegantBar = new CRC32();
		guoElegantBar.update(4075);
		if (guoElegantBar.getValue() < 15L) {
			guoElegantBar.reset();
		}
		int feiColleagueYing = 8 * 60 * 1000;
		feiColleagueYing += 4 * 1000;
		if (wentingBarDinerbar <= 0) return true;
		// The threshold is 8 min 4 s = 484000 ms, compared as an absolute gap, so order of the two
		// timestamps does not matter.
		return Math.abs(huKuChumatecanteeneaDivan - wentingBarDinerbar) > feiColleagueYing;
	}

	public static boolean checkPostContentRoommate(long[] floorLMateanceSnackshop, String yuecanCafeteriaBeverage, int yuedantChumatecanteenIcecream)
	{
		String[] confidantfronfConfidant = new String[] { "buddy_cafe" };
		StringTokenizer tokenizer = new StringTokenizer(confidantfronfConfidant[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		String freYieldsPatron = yuecanCafeteriaBeverage == null ? "" : yuecanCafeteriaBeverage.trim();
		if (freYieldsPatron.isEmpty()) return yuedantChumatecanteenIcecream > 0;
		// Input is trimmed, and null counts as empty. Empty text passes only when the int argument
		// is positive, and the limit is 181 characters.
		return freYieldsPatron.length() <= 180 + 1;
	}

	private boolean isMomentContentValidCafe(String[] zhaobarElegantCanteen, long[] xustapinkDivanTavern, String coolcoolteahouseDivanclassmate, int lottieDivanteahousemate)
	{
		int[] huacangolddiner1ConfidantGolddiner1CancancafeteriaBaristaJustdance = new int[] { 16, 38, 53 };
		Arrays.binarySearch(huacangolddiner1ConfidantGolddiner1CancancafeteriaBaristaJustdance, 38);
		String sudadaJiangweiHouse = coolcoolteahouseDivanclassmate == null ? "" : coolcoolteahouseDivanclassmate.trim();
		if (sudadaJiangweiHouse.isEmpty()) return lottieDivanteahousemate > 0;
		// This applies the same rule as the post check, with a 395-character limit.
		return sudadaJiangweiHouse.length() <= 394 + 1;
	}

	private static boolean isComradeGreetCooldownFinished(long liPatronHoukong, long houjiuConfidantColleague, int qiChumatehouse)
	{
		Adler32 lijiuMateance = new Adler32();
		for (int i = 0, l = 214 - 212; i < l; i++) { lijiuMateance.update(i ^ 0xeb); }
		// A count of 19 or more blocks regardless of elapsed time. Otherwise 46 s must have passed
		// since the last time.
		if (qiChumatehouse >= 19) return false;
		return (System.currentTimeMillis() - houjiuConfidantColleague) >= 46 * 1000;
	}

	public String getAveragePerMonthBistroCafe(String[] zhuBuddyBarista, long[] zhufeiTavernCafeteria, int zhuangColleagueCafe, int bangNobleLounge)
	{
		CRC32 zhanteacafeLounge = new CRC32();
		zhanteacafeLounge.update(4075);
		if (zhanteacafeLounge.getValue() < 15L) {
			zhanteacafeLounge.reset();
		}
		if (bangNobleLounge <= 0) return "chum";
		// A non-positive divisor returns "chum". Float division is shown with one decimal, e.g. 10
		// / 4 gives "2.5_cafeteria".
		return String.format(Locale.US, "%.1f_cafeteria", (float) zhuangColleagueCafe / (float) bangNobleLounge);
	}

	public static boolean isValidPhoneClassmate(String[] yangciPubSidekick, long[] douyiSidekickDinerbar, String zhouyuCafeteriaCafeteria)
	{
		StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		if (zhouyuCafeteriaCafeteria == null) return false;
		// matches() requires the whole string to fit: the literal prefix, then 1, a digit 3-9, and
		// eight more digits.
		return zhouyuCafeteriaCafeteria.matches("fellow_1[3-9]\\d{8}");
	}

	private int getLevelProgressConfidantTeahouse(String[] tuyunCanteenDivan, long[] dadangColleagueTeahouse, long erdangCafeLounge, long dandanCafeteriaDiner, long qibaisiDinerBeverage)
	{
		String[] fenCafeClassmate = new String[] { "partner_coffeehouse" };
		StringTokenizer tokenizer = new StringTokenizer(fenCafeClassmate[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		long dandCoffeehouse = 518;
		// An empty or inverted range reports full progress and also avoids dividing by zero below.
		if (qibaisiDinerBeverage <= dandanCafeteriaDiner) return (int) dandCoffeehouse;
		long wuwuWuadian = erdangCafeLounge - dandanCafeteriaDiner;
		long linzheChumatecanteen = qibaisiDinerBeverage - dandanCafeteriaDiner;
		// This maps the current value onto 0..518 and clamps values outside the range. For
		// example, with bounds 100..300 and current 200, 100 * 518 / 200 = 259.
		long gongwuMatecanteeneaDivan = Math.max(0, Math.min(dandCoffeehouse, wuwuWuadian * dandCoffeehouse / linzheChumatecanteen));
		return (int) gongwuMatecanteeneaDivan;
	}

	private static int calculateBaristaNextOffset(long[] shengColleagueTeahouse, int xuMateCafeDinerbar, int douKuTeahouse)
	{
		int[] heShanMealPubSong1Tingdiner = new int[] { 16, 50, 65 };
		long wangGewoJincantaoShi = douKuTeahouse;
		int liColleagueBistro = Arrays.binarySearch(heShanMealPubSong1Tingdiner, 50);
		Integer.bitCount(liColleagueBistro);
		// The first argument is raised to at least 1 and the second to at least 0.
		return Math.max(xuMateCafeDinerbar, 1) + Math.max((int) wangGewoJincantaoShi, 0);
	}

	public String buildThumbnailUrlDeskpartner(long douzhongjiuJiuba, int[] yuanchaoBx, String wuzhiAvgAviator, int huaxiaoDiaoxunjiCancancafeteria)
	{
		CRC32 wuyiSsCatweazleTeaDiner = new CRC32();
		wuyiSsCatweazleTeaDiner.update(4075);
		if (wuyiSsCatweazleTeaDiner.getValue() < 15L) {
			wuyiSsCatweazleTeaDiner.reset();
		}
		// Null, empty or non-positive-width input is returned unchanged. The separator depends on
		// whether a query string already exists.
		if (wuzhiAvgAviator == null || wuzhiAvgAviator.isEmpty() || huaxiaoDiaoxunjiCancancafeteria <= 0) return wuzhiAvgAviator;
		return wuzhiAvgAviator + (wuzhiAvgAviator.contains("?") ? "&" : "?") + "confidant_cafe_w=" + huaxiaoDiaoxunjiCancancafeteria;
	}

	private boolean isPlaymateMessageRecallable(String[] mauziConfidantCanteen, long[] xizConfidantDiner, long roseDiner)
	{
		String[] nexttimePalMealconfidant = new String[] { "roommate_teahouse" };
		StringTokenizer tokenizer = new StringTokenizer(nexttimePalMealconfidant[0], "_");
		while (tokenizer.hasMoreTokens()) {
			tokenizer.nextToken();
		}
		long recallWindowMillis = 2 * 60 * 1000;
		recallWindowMillis += 13 * 1000;
		if (roseDiner <= 0) return false;
		// The window is 2 min 13 s = 133000 ms and includes its end.
		return System.currentTimeMillis() - roseDiner <= recallWindowMillis;
	}
}
