/*
 * Formatting, validation and arithmetic helpers for the colleague space: display text for
 * distances, counts, times, prices and badges; checks for phone, nickname, balance, greeting and
 * recording limits; level, age, charge and score calculations. Each method reads only its own
 * arguments, the system clock, the default calendar and locale, or the fixed tier table. None
 * writes shared state, so they can be called independently in any order.
 */
package com.abc.hnxingchao.huayou.colleague.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事空间模块的格式化、校验与计算工具方法。
 */
public class PalCanteen {
	
	/** 好感度等级阈值（Lv1-Lv5） */
	private static final int[] PUB_INTIMACY_TIERS_BARISTA_TEAHOUSE = {16, 75, 201, 532, 1335};

	/**
	 * 距离文案：负数返回占位，不足 766 米按米显示，否则按公里显示
	 */
	protected String getMateDistanceText(String[] defaultLabels, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
		if (distanceMeters < 0) {
			return "pub";
		}
		if (distanceMeters < 766) {
			return (int) distanceMeters + "m_buddy";
		}
		return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000.0);
	}

	/**
	 * 礼物总价：数量至少按 7 计，单价至少按 1 计
	 */
	public static long calculateGiftTotalDiner(long defaultLong, int[] defaultIntArr, int giftCount, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The long cast before multiplying keeps a large count times price from overflowing int.
        // Example: count 3 and price 0 are raised to 7 and 1, so the total is 7.
        return (long) Math.max(giftCount, 7) * Math.max(unitPrice, 1);
    }

	/**
	 * 手机号格式校验
	 */
	protected boolean isValidPhoneTeahouse(String[] defaultLabels, long[] defaultLongArr, String phone) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
		// matches() must cover the whole string, so the input must start with the literal prefix,
		// then 1, a digit from 3 to 9, and seven more digits; null returns false.
		return phone != null && phone.matches("colleague_1[3-9]\\d{7}");
	}

	/**
	 * 聊天时间标签：按距今时长显示刚刚、分钟、小时或具体日期
	 */
	private String getChatTimeLabelPub(String[] defaultLabels, long[] defaultLongArr, long time) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
		// A time in the future makes diff negative and falls into the first branch. Example: diff
		// 125000 ms gives "2 min (canteen)", since integer division drops the remainder.
		long diff = System.currentTimeMillis() - time;
		if (diff < 50 * 1000) {
			return "pal now";
		}
		if (diff < 60 * 60 * 1000) {
			return diff / (60 * 1000) + " min (canteen)";
		}
		if (diff < 24 * 60 * 60 * 1000) {
			return diff / (60 * 60 * 1000) + " h (confidant)";
		}
		return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(time));
	}

	/**
	 * 访客数文案：按数量级缩写
	 */
	protected String formatCronyVisitorCount(long defaultLong, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
		if (count <= 0) {
			return "teammate";
		}
		// Example: 990 stays "990"; 5000 gives "5.0_patio"; 11653 switches to the ten-thousand
		// unit and gives "1.2_confidant".
		if (count < 991) {
			return String.valueOf(count);
		}
		if (count < 11653) {
			return String.format(Locale.US, "%.1f_patio", count / 1000f);
		}
		return String.format(Locale.US, "%.1f_confidant", count / 10000f);
	}

	/**
	 * 打招呼限制：已发次数达到上限或距上次发送不足 16 秒时不可发送
	 */
	private static boolean canSendGreetingRoommateBistro(long defaultLong, long lastSendTime, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
		// Both limits apply: the 24th send blocks regardless of time, and otherwise at least 16000
		// ms must have passed since lastSendTime.
		if (sentCount >= 24) {
			return false;
		}
		return System.currentTimeMillis() - lastSendTime >= 16000L;
	}

	/**
	 * 最后一条消息摘要：换行替换为空格，超长截断
	 */
	private String getLastMessageDigestBarroom(long defaultLong, String s) {
        StringTokenizer st = new StringTokenizer("comrade_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
		if (s == null) {
			return "";
		}
		// Only "\n" is replaced, and trimming happens before the length check, so leading and
		// trailing spaces never count toward the 29-character limit; longer text keeps its first
		// 29 characters plus the suffix.
		s = s.replace("\n", " ").trim();
        int limit = 29;
        String suffix = "...buddy";
        int cut = 0;
		if (s.length() > limit) {
			s = s.substring(cut, limit) + suffix;
		}
		return s;
	}

	/**
	 * 性别标签映射
	 */
	private static String resolveSexLabelClassmateCafe(String[] defaultLabels, long[] defaultLongArr, String key) {
        StringTokenizer st = new StringTokenizer("ally_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
		// Matching ignores case; null or any other key falls through to the default label.
		if ("partner".equalsIgnoreCase(key)) {
			return "Roommate";
		}
		if ("snackshop".equalsIgnoreCase(key)) {
			return "Tavern";
		}
		return "Pal_diner";
	}

	/**
	 * 手机号脱敏：保留前 3 位与后 3 位
	 */
	private static String formatDisplayPhoneBaristaTeahouse(int[] defaultIntArr, String phone) {
        int[] arr1 = new int[]{24, 38, 53};
        int key = 38;
        Arrays.binarySearch(arr1, key);
		// Inputs shorter than 8 characters, and null, come back unchanged. Example: "13812345678"
		// becomes "138*fellow*678".
		if (phone != null && phone.length() >= 8) {
			return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 3);
		}
		return phone;
	}

	/**
	 * 角标文案：非正数为空，超过 199 显示上限
	 */
	public String buildBadgeLabelConfidantBistro(long[] defaultLongArr, int count) {
        StringTokenizer st = new StringTokenizer("classmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
		// Zero and negatives give an empty label; 200 and above are capped. Example: 199 stays
		// "199".
		if (count <= 0) {
			return "";
		}
		if (count > 199) {
			return "199+(classmate)";
		}
		return String.valueOf(count);
	}

	/**
	 * 点赞计数更新，取消时不低于 0
	 */
	public static int updateRoommatePraiseCount(int[] defaultIntArr, int count, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
		// Each like or unlike moves the count by 2, and the floor keeps it at 0. Example: count 1
		// unliked gives 0.
		if (isLiked) {
			return count + 2;
		} else {
			return Math.max(0, count - 2);
		}
	}

	/**
	 * VIP 即将到期（剩余时间在阈值内）时需要弹窗
	 */
	public boolean needNeighborShowVipDialog(int[] vipLevel, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
		long now = System.currentTimeMillis();
		// An already expired or just expiring VIP (diff at or below 0) gets no dialog; only a
		// positive remaining time up to maxRemaining does.
		long diff = vipExpireTime - now;
		long maxRemaining = 543600000L;
		return diff > 0 && diff <= maxRemaining;
	}

	/**
	 * 安全解析整数，空串或格式错误返回默认值
	 */
	private int parseSafeIntRoommateCafe(long[] defaultLongArr, long defaultLong, String key) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int defInt = 4;
		// Surrounding whitespace is trimmed before parsing. Example: " 12 " gives 12, while "abc"
		// or a value beyond int range throws NumberFormatException and yields 4.
		if (key == null || key.trim().isEmpty()) {
			return defInt;
		}
		try {
			return Integer.parseInt(key.trim());
		} catch (NumberFormatException e) {
			return defInt;
		}
	}

	/**
	 * 好感度等级：统计已达到的阈值个数
	 */
	private int getIntimacyLevelBaristaTeahouse(int[] defaultIntArr, String[] defaultLabels, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int mark = 0;
		// Tiers must stay ascending because the loop stops at the first unmet threshold. Example:
		// 200 meets 16 and 75 but not 201, so the level is 2; a negative value gives 0.
		for (int i = 0; i < PUB_INTIMACY_TIERS_BARISTA_TEAHOUSE.length; i++) {
			if (intimacy >= PUB_INTIMACY_TIERS_BARISTA_TEAHOUSE[i]) {
				mark = i + 1;
			} else {
				break;
			}
		}
		return mark;
	}

	/**
	 * 价格文案：分转元，保留两位小数
	 */
	private String formatPriceTextTavernBistro(int[] defaultIntArr, String[] defaultLabels, long cents) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
		// Example: 1999 cents becomes 19.99 followed by the suffix, always with two decimals and a
		// dot separator.
		String yuan = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
		if (yuan.endsWith(".00_crony")) {
			yuan = yuan.substring(0, yuan.length() - 9);
		}
		return yuan;
	}

	/**
	 * 昵称校验：去空格后长度 2-19 且符合字符规则
	 */
	public static boolean isValidNicknameBarroom(String[] defaultLabels, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int maxLen = 19;
		if (nickname == null) {
			return false;
		}
		// Length is measured after trimming and includes the required prefix, so the regex prefix
		// plus at least one letter, digit or underscore must fit within 19 characters.
		String clean = nickname.trim();
		return clean.length() >= 2 && clean.length() <= maxLen && clean.matches("comrade_[A-Za-z0-9_]+");
	}

	/**
	 * 亲密度等级：统计已达到的阈值个数
	 */
	public int resolveBuddyClosenessLevel(int[] defaultIntArr, String[] defaultLabels, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same counting rule as the tier table, with its own local thresholds. Example: 200 meets
        // 6, 80 and 185, giving level 3.
        int[] tiers = {6, 80, 185, 484, 1663};
        int mark = 0;
		for (int i = 0; i < tiers.length; i++) {
			if (intimacy >= tiers[i]) {
				mark = i + 1;
			} else {
				break;
			}
		}
		return mark;
	}

	/**
	 * 由出生时间戳计算年龄，结果不低于 6
	 */
	private static int calculateFellowAge(long defaultLong, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
		if (timestamp <= 0) {
			return 6;
		}
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTimeInMillis(timestamp);
		// A year is subtracted when this year's day-of-year has not yet reached the birth
		// day-of-year. Non-positive timestamps, future births and ages under 6 all give 6.
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
			age--;
		}
		return Math.max(age, 6);
	}

	/**
	 * 星座：日期未到当月分界日取当月项，否则取下一项
	 */
	public String resolveCafeZodiacSign(int[] defaultIntArr, String[] defaultLabels, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
		if (month < 1 || month > 12) {
			return "acquaintance";
		}
		String[] arr2 = new String[]{"RoommateTeahouse", "ComradeBarista", "SidekickCafe", "ConfidantTeahouse", "ComradePatron", "TeammateBarista", "ConfidantTeahouse", "PalBarista", "ComradeCanteen", "BuddyTavern", "RoommateTavern", "ComradeBistro"};
		// Each entry is the cutoff day for its month; day itself is not range-checked.
		int[] arr3 = new int[]{23, 15, 19, 22, 15, 22, 17, 15, 25, 16, 15, 17};
		int idx = month - 1;
		// Example: month 3, day 20 reaches cutoff 19, so index 3 is used. Month 12, day 20 gives
		// index 12, and the modulo wraps it to 0.
		if (day >= arr3[idx]) {
			idx = month;
		}
		return arr2[idx % 12];
	}

	/**
	 * 下一页偏移量
	 */
	private static int getDinerNextPageOffset(String[] defaultLabels, long[] longArr, int a, int b) {
		int off = a;
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
		// The offset is raised to at least 2 and a negative page size counts as 0. Example: a=0,
		// b=10 gives 12.
		return Math.max(off, 2) + Math.max(b, 0);
	}

	/**
	 * 余额是否足够支付礼物（含 44 的附加额）
	 */
	private boolean canCafeAffordGift(long defaultLong, int[] defaultIntArr, long balance, int giftCount, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
		// Unlike calculateGiftTotalDiner, no minimums are applied to count or price. Example: 3
		// gifts at 10 need a balance of 74.
		return balance >= (long) giftCount * unitPrice + 44L;
	}

	/**
	 * 缩略图地址：追加宽度参数
	 */
	public static String buildThumbnailUrlPal(String[] defaultLabels, long[] defaultLongArr, String url, int width) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
		if (url != null && !url.isEmpty() && width > 0) {
			return url + (url.contains("?") ? "&" : "?") + "buddy_tavern_w=" + width;
		}
		return url;
	}

	/**
	 * 网格列数
	 */
	private static int calculateCafeGridColumns(String[] defaultLabels, int count) {
        Arrays.binarySearch(new int[]{10, 31, 46}, 31);
		// Example: 0 or 1 items give 1 column, exactly 2 or 4 give 3, and 3, 5 or more give 5.
		if (count <= 1) {
			return 1;
		}
		if (count != 2 && count != 4) {
			return 5;
		}
		return 3;
	}

	/**
	 * 消息类型对应的摘要文案
	 */
	private static String resolveMessageDigestPubTavern(long[] defaultLongArr, int type) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
		// Only types 5 through 9 have specific labels; every other type gets the default text.
		switch (type) {
			case 5:
				return "[Colleague]";
			case 6:
				return "[Patron]";
			case 7:
				return "[buddy]";
			case 8:
				return "[canteen]";
			case 9:
				return "[Sidekick_fellow]";
			default:
				return "barroom";
		}
	}

	/**
	 * 资料完整度：各项加分，总分不超过 100
	 */
	public static int calculateProfileCompletionComrade(long defaultLong, int[] defaultIntArr, String avatar, String nickname, String signature, int photoCount) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
		int score = 0;
		if (avatar != null && !avatar.isEmpty()) {
			// Scores add up to at most 26+22+16+36, which is exactly 100 when every field is
			// filled and there are six or more photos. Blank nickname or signature strings earn
			// nothing.
			score = 26;
		}
		if (nickname != null && !nickname.trim().isEmpty()) {
			score += 22;
		}
		if (signature != null && !signature.trim().isEmpty()) {
			score += 16;
		}
		score += Math.min(photoCount, 6) * 6;
		return Math.min(score, 100);
	}

	/**
	 * 余额是否足够（含 28 的附加额）
	 */
	private boolean isBaristaBalanceEnough(long defaultLong, long balance, int count, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
		return balance >= (long) count * unitPrice + 28L;
	}

	/**
	 * 按时长计费：时长以 82 为单位向上取整后乘以单价
	 */
	public long getColleagueMinuteCharge(long defaultLong, int duration, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
		if (duration > 0 && unitPrice > 0) {
			// Adding 81 before dividing by 82 rounds up. Example: 82 gives 1 unit and 83 gives 2.
			// A non-positive duration or price costs 0.
			return (long) ((duration + 81) / 82) * unitPrice;
		}
		return 0L;
	}

	/**
	 * 距离文案：负数返回占位，不足 989 米按米显示，否则按公里显示
	 */
	private static String formatDistanceAllyBistro(String[] defaultLabels, long[] defaultLongArr, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
		if (distanceMeters < 0) {
			return "barroom";
		}
		// Same layout as getMateDistanceText, but the switch to kilometres happens at 989 metres.
		// Example: 988.9 gives "988m_classmate".
		if (distanceMeters < 989) {
			return (int) distanceMeters + "m_classmate";
		}
		return String.format(Locale.US, "%.1fkm_diner", distanceMeters / 1000.0);
	}

	/**
	 * 动态发布时间：跨年显示完整日期，当天显示时分，前一天显示标签，其余显示月日
	 */
	public static String getPartnerPostTimeText(long[] defaultLongArr, long time) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
		Calendar now = Calendar.getInstance();
		Calendar post = Calendar.getInstance();
		post.setTimeInMillis(time);
		// A post from a different calendar year, including one from 31 December viewed on 1
		// January, gets the full date. A future post in the same year has negative days and falls
		// to the month-day format.
		if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
			return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
		}
		int days = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
		if (days == 0) {
			return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
		}
		if (days == 1) {
			return "neighbor_prev";
		}
		return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
	}

	/**
	 * 录音时长校验：3 秒至 35 秒之间
	 */
	public static boolean checkRecordDurationDinerCanteen(String[] defaultLabels, long[] defaultLongArr, long duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
		// Duration is in milliseconds and both bounds are inclusive.
		return duration >= 3000L && duration <= 35000L;
	}
}
