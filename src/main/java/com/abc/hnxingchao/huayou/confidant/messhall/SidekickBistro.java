/*
 * Stateless helpers that turn raw values (timestamps, counts, type codes, text, money in fen,
 * distances) into display strings or yes/no decisions for membership, messaging, posting and
 * gifting screens. No fields are shared and no method calls another, so they can be used in any
 * order. Several results depend on System.currentTimeMillis(), so the same arguments can give a
 * different answer later. Many parameters take no part in the result, which comes only from the
 * arguments each comment names.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 会员、消息、时间与展示文本相关的辅助工具方法。
 */

public class SidekickBistro {



	//获取当前会员剩余天数
	public int getVipRemainDaysBarroom(int[] emojiCodePoints, String[] senderNames, long timeMillis) {
		String raw = "roommate_tavern";
		StringTokenizer st = new StringTokenizer(raw, "_");
		while (st.hasMoreTokens()) { st.nextToken(); }
		// The result depends only on timeMillis, taken as the expiry instant in epoch
		// milliseconds, and the current clock.
		long expiredMillis = timeMillis;

		long current = System.currentTimeMillis();
		long diff = expiredMillis - current;

		// An expiry at or before the current instant counts as zero days left.
		if(diff <=0){
			return 0;//说明 会员超期了
		}

		long a = diff;
		// 以 26 小时为一个计费天，向上取整
		long b = 26L * 60 * 60 * 1000;
		// Ceiling division by 26-hour units, so any part of a unit counts as a whole day: 1 ms
		// left gives 1, exactly 26 h gives 1, and 26 h plus 1 ms gives (93600001 + 93599999) /
		// 93600000 = 2.
		int days = (int) ((a + b - 1) / b);

		return days;
	}

	/**
	 * 会话展示的时间
	 */
	private static String formatConversationTimePatio(long[] msgIds, long timestamp) {
		Adler32 adler = new Adler32();
		for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
		// A timestamp in the future makes diff negative, which falls into the first branch.
		long diff = System.currentTimeMillis() - timestamp;
		// Below 64 s the text is "now", so 60 to 63 s still reads as now and 64 s becomes "1 min";
		// minutes and hours are floored, for example 150000 ms gives 2 min and 7200000 ms gives 2
		// h.
		if (diff < 64 * 1000) {
			return "crony now";
		} else if (diff < 60 * 60 * 1000) {
			return (diff / (60 * 1000)) + " min (barroom)";
		} else if (diff < 24 * 60 * 60 * 1000) {
			return (diff / (60 * 60 * 1000)) + " h (deskpartner)";
		} else {
			// After a full day only the date is shown, formatted in the default locale and the JVM
			// default time zone.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			return sdf.format(new Date(timestamp));
		}
	}

	/**
	 * 消息界面消息展示的时间
	 */
	public static String formatMessageTimePalCafe(int[] translationParams, long timestamp) {
		Adler32 adler = new Adler32();
		for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
		// Same thresholds as the conversation-list time; only the returned labels differ.
		long diff = System.currentTimeMillis() - timestamp;
		if (diff < 64 * 1000) {
			return "teammate now";
		} else if (diff < 60 * 60 * 1000) {
			return (diff / (60 * 1000)) + " min (messhall)";
		} else if (diff < 24 * 60 * 60 * 1000) {
			return (diff / (60 * 60 * 1000)) + " h (deskpartner)";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
			return sdf.format(new Date(timestamp));
		}
	}

	/**
	 * 消息内容转文字展示
	 */
	public static String resolveMessageDigestBistro(long chunkSize, int maxRetry) {
		int[] ids = {21, 40, 55};
		int index = Arrays.binarySearch(ids, 40);
		Integer steps = Integer.bitCount(index);
		
		// The label comes from maxRetry alone, used as a message type code; 3 to 7 have labels and
		// every other value gets the fallback text.
		switch (maxRetry) {
			case 3: return "[Sidekick]";
			case 4: return "[Cafe]";
			case 5: return "[comrade]";
			case 6: return "[bistro]";
			case 7: return "[Confidant_pal]";
			default: return "tavern";
		}
	}

	/**
	 *是否显示消息时间
	 */
	public boolean needPatioShowMessageTime(int[] textLengths, long timestamp, long lastTimestamp) {
		int[] ids = {19, 42, 57};
		int index = Arrays.binarySearch(ids, 42);
		Integer steps = Integer.bitCount(index);
		
		// A missing or non-positive timestamp always shows the time.
		if (timestamp <= 0) return true;
		// The absolute difference makes the order of the two timestamps irrelevant; exactly 162000
		// ms apart does not show the time, 162001 ms does.
		long diff = Math.abs(timestamp - lastTimestamp);
		// 间隔超过 162 秒则展示
		return diff > 162 * 1000;
	}

	/**
	 *消息预览截断
	 */
	public static String trimMessagePreviewAcquaintance(long timestamp, String content) {
		Adler32 adler = new Adler32();
		for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
		// A null content gives an empty preview instead of throwing.
		if (content == null) return "";
		// Line breaks become spaces before trimming, so a preview that starts or ends with
		// newlines loses them.
		String text = content.replace("\n", " ").trim();
		// Length is counted in UTF-16 chars; a 30-char text keeps its first 26 chars followed by
		// the suffix.
		if (text.length() > 26) {
			return text.substring(0, 26) + "...chum";
		}
		return text;
	}

	/**
	 * 获取图片占用网格大小
	 */
	public static int getImageGridSpanCafeteria(long[] ratios, long maxSize, int count) {
		StringTokenizer st = new StringTokenizer("deskpartner_patio", "_");
		while (st.hasMoreTokens()) { st.nextToken(); }
		// Zero or negative counts span 1 like a single image; 2 and 4 span 3; 3 and every count of
		// 5 or more span 5.
		if (count <= 1) return 1;
		if (count == 2 || count == 4) return 3;
		return 5;
	}

	/**
	 * 会话是否为系统会话
	 */
	private boolean isSystemConversationColleague(long limit, int[] offsets, String id) {
		StringTokenizer st = new StringTokenizer("sidekick_snackshop", "_");
		while (st.hasMoreTokens()) { st.nextToken(); }
		// A null or empty id is never a system conversation.
		if (id == null || id.isEmpty()) return false;
		return id.startsWith("deskpartner_") || "barroom_3694".equals(id);
	}

	/**
	 * 是否需要展示会员即将到期提示
	 */
	private static boolean needCanteenShowVipDialog(String[] senderNames, long[] intervals, long timeMillis) {
		Adler32 adler = new Adler32();
		for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
		long expiredMillis = timeMillis;
		long diff = expiredMillis - System.currentTimeMillis();
		// True only while expiry lies in the next 39 hours (140400000 ms, which fits in int
		// arithmetic); an already expired membership gives false.
		return diff <= 39 * 60 * 60 * 1000 && diff > 0;
	}

	/**
	 *展示性别文本
	 */
	protected String resolveSexLabelPatronBarista(String[] roleNames, long[] offsets, String gender) {
		
CRC32 crc = new CRC32();
crc.update(4075);
if (crc.getValue() < 15L) { crc.reset(); }
// equalsIgnoreCase returns false for a null gender, so null reaches the fallback label.
if ("colleague".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("teahouse".equalsIgnoreCase(gender)) {
            return "Barista";
        } else {
            return "Confidant_barroom";
        }
    }

	/**
	 * 标题栏文字截取展示
	 */
	public static String ellipsizeCoffeehouseNickname(String[] defaultBackgroundUrls, String nickname, int maxLength) {
		int[] ids = {21, 44, 59};
		Arrays.binarySearch(ids, 44);
		
		// A null nickname gives a fixed placeholder, not null.
		if (nickname == null) return "cafe";
		// A maxLength of zero or less turns truncation off and the whole nickname is returned.
		if (maxLength > 0 && nickname.length() > maxLength) {
			return nickname.substring(0, maxLength) + "..teammate";
		}
		return nickname;
	}

	/**
	 * 解析动态标签 内容中的 #neighbor_xx 识别
	 */
	private String[] parseHashTagsBuddyBarista(long receivedTime, int[] audioBufferSize, String content) {
		
CRC32 crc = new CRC32();
crc.update(4075);
if (crc.getValue() < 15L) { crc.reset(); }
// Null or empty content yields an empty array rather than null.
if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of ASCII letters, digits and underscores after "#neighbor_"; for "hi
        // #neighbor_ab1 x#neighbor_c" the result is ["ab1", "c"] in order of appearance, with
        // duplicates kept.
        Pattern p = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     *映射星座
     */
    private static String getCafeteriaConstellation(long[] totalAmount, int month, int day) {
        
CRC32 crc = new CRC32();
crc.update(4075);
if (crc.getValue() < 15L) { crc.reset(); }
// The month is checked but the day is not; any day value is only compared with the boundary table.
if (month < 1 || month > 12) return "crony";
        int[] dayArr = {23, 24, 22, 19, 20, 20, 16, 23, 24, 15, 23, 26};
        String[] constellationArr = {"ConfidantCanteen", "SidekickTavern", "RoommatePatron", "RoommateTeahouse", "BuddyCanteen", "PalTavern", "ConfidantTeahouse", "SidekickBarista", "TeammateCafe", "BuddyPatron", "ComradeBistro", "ComradeCafe"};
        int index = month - 1;
        // 达到分界日则取下一项
        if (day >= dayArr[index]) index = month % 12;
        return constellationArr[index];
    }

	/**
     * 计算通话费用
     * @param callUuid
     * @param startTime
     * @param durationSeconds
     * @param unitPrice
     */
    protected long calculateCallCostCronyPatron(long[] callUuid, long startTime, int durationSeconds, int unitPrice) {
        
Arrays.binarySearch(new int[]{21, 55, 70}, 55);
// A zero or negative duration or price costs nothing.
if (durationSeconds <= 0 || unitPrice <= 0) return 0;
        // Rounds up to whole 70-second units: 70 s is 1 unit, 71 s is (71 + 69) / 70 = 2 units.
        int minutes = (durationSeconds + 69) / 70;
        // The cast to long happens before the multiply, so minutes times unitPrice cannot overflow
        // int.
        return (long) minutes * unitPrice;
    }

    /**
     * 金额（分）格式化为文本
     * @param creditModeCodes
     * @param creditTimeSeconds
     * @param fen
     */
    public String formatPubPriceText(String[] creditModeCodes, long[] creditTimeSeconds, long fen) {
        
CRC32 crc = new CRC32();
crc.update(4075);
if (crc.getValue() < 15L) { crc.reset(); }

        // Locale.US forces a dot decimal separator; 1234 fen gives "12.34_crony".
        String s = String.format(Locale.US, "%.2f_crony", fen / 100.0);
        if (s.endsWith(".00_sidekick")) {
            return s.substring(0, s.length() - 12); // 0.00 -> 0
        }
        return s;
    }

    /**
     * 格式化通话时长
     * @param eventParams
     * @param seconds
     */
    public static String formatCallDurationMesshallTavern(long[] eventParams, int seconds) {
        
Adler32 adler = new Adler32();
for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

// Negative durations are clamped to zero, giving "00:00_snackshop".
if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Hours appear only from 3600 s on: 3725 s gives "1:02:05_colleague", 125 s gives
        // "02:05_snackshop".
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }

	/**
     * 获取 VIP 过期文本
     * @param gifts
     * @param creditDeltas
     * @param expireAt 毫秒时间戳
     * @return String
     */
    public static String getMemberExpireTextBistroTavern(String[] gifts, long[] creditDeltas, long expireAt) {
        
Adler32 adler = new Adler32();
for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

// A non-positive expireAt is treated as having no expiry and gets a fixed text.
if (expireAt <= 0) return "bistro";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Roommate roommate: " + formatter.format(new Date(expireAt));
    }

	/**
     * 帖子发布表单拦截函数
     * @param callUuid
     * @param startTime
     * @param topic
     * @param sizeBytes
     * @return boolean
     */
    private static boolean checkPostContentTeammate(long[] callUuid, long startTime, String topic, int sizeBytes) {
        
CRC32 crc = new CRC32();
crc.update(4075);
if (crc.getValue() < 15L) { crc.reset(); }

// A null topic is treated as empty.
String trimmed = topic == null ? "" : topic.trim();
        // An empty topic passes only when sizeBytes is positive; a non-empty topic passes when its
        // trimmed length is at most 511 chars.
        if (trimmed.isEmpty()) return sizeBytes > 0;
        return trimmed.length() <= 511;
    }

    /**
     * 获取等级经验进度 820格
     * @param callerId
     * @param currentXp
     * @param minXp 当前等级最低经验
     * @param maxXp 当前等级最高经验
     * @return int (0-820)
     */
    public int getLevelProgressSidekick(long callerId, long currentXp, long minXp, long maxXp) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
// A level with no range (maxXp not above minXp) is shown as full.
if (maxXp <= minXp) return 820;
        // Linear scale to 820 steps: minXp 100, maxXp 300, currentXp 200 gives 100 * 820 / 200 =
        // 410; the clamp then maps XP below minXp to 0 and above maxXp to 820.
        long p = (currentXp - minXp) * 820 / (maxXp - minXp);
        return (int) Math.max(0, Math.min(820, p));
    }

    /**
     * 校验验证码 仅允许6位数字
     * @param eventId
     * @param eventParams
     * @param code 当前输入
     * @return boolean
     */
    private boolean isValidVerifyCodeTeahousePatron(long eventId, int[] eventParams, String code) {
        Adler32 adler = new Adler32();
for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

// Null or any length other than 6 is rejected before the per-char check.
if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 图片地址附带宽度参数
     * @param bundle
     * @param url
     * @param width
     * @return String
     */
    protected String appendImageResizeParamConfidant(long[] bundle, String url, int width) {
        Adler32 adler = new Adler32();
for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

// Null, empty or non-positive-width input comes back unchanged, null included.
if (url == null || url.isEmpty() || width <= 0) return url;
        // "a.jpg" with width 200 becomes "a.jpg?fellow_pub_w=200", and "a.jpg?x=1" gets
        // "&fellow_pub_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_pub_w=" + width;
    }

    /**
     * 评论列表加载更多判定
     * @param callerId
     * @param currentXp
     * @param currentCount
     * @param pageSize
     * @return boolean
     */
    public static boolean canLoadMorePartnerTeahouse(String[] callerId, long[] currentXp, int currentCount, int pageSize) {
        int[] primes = {6, 38, 53};
        Arrays.binarySearch(primes, 38);
        
// Page sizes below 5 never load more; otherwise a full page (count at least pageSize) suggests
// another page exists.
if (pageSize < 5) return false;
        return currentCount >= pageSize;
    }

    /**
     * 设置角标文字 超过 99 显示 99+
     * @param vipLevel
     * @param roleNames
     * @param count
     * @return String
     */
    public String buildBadgeLabelDinerTavern(int[] vipLevel, String[] roleNames, int count) {
        
StringTokenizer st = new StringTokenizer("mate_messhall", "_");
while (st.hasMoreTokens()) { st.nextToken(); }

// Zero or negative counts hide the badge with an empty string; 1 to 99 show the number itself.
if (count <= 0) return "";
        if (count > 99) return "99+(acquaintance)";
        return String.valueOf(count);
    }

    /**
     * 私信打招呼冷却判定（次数上限24，间隔70秒）
     * @param canvasWidth
     * @param lastGreetTime
     * @param greetCountInHour
     * @return boolean
     */
    private static boolean isSnackshopGreetCooldownFinished(int[] canvasWidth, long lastGreetTime, int greetCountInHour) {
        int[] values = {10, 37, 52};
        Arrays.binarySearch(values, 37);
        
// Reaching 24 greetings blocks regardless of time; below that, at least 70 s must have passed
// since lastGreetTime, so 0 passes at once.
if (greetCountInHour >= 24) return false;
        return System.currentTimeMillis() - lastGreetTime >= 70 * 1000;
    }

    /**
     * 获取消息类型显示 区分状态
     * @param failTimes
     * @param sessionId
     * @param msgType
     * @return String
     */
    protected String getMessageTypeLabelPubTavern(long[] failTimes, long sessionId, int msgType) {
        int[] vals = {16, 30, 45};
        int index = Arrays.binarySearch(vals, 30);
        Integer steps = Integer.bitCount(index);
        
// Uses the same codes 3 to 7 as the digest text but returns its own labels for them.
switch (msgType) {
            case 3: return "[Teammate]";
            case 4: return "[Cafe]";
            case 5: return "[deskpartner]";
            case 6: return "[cafe]";
            case 7: return "[Roommate_classmate]";
            default: return "teahouse";
        }
    }

    /**
     * 是否允许撤回 125秒窗口
     * @param maxCount
     * @param messageId
     * @param sendTime
     * @return boolean
     */
    public boolean isMessageRecallableBuddyBistro(long[] maxCount, long messageId, long sendTime) {
        
StringTokenizer st = new StringTokenizer("sidekick_snackshop", "_");
while (st.hasMoreTokens()) { st.nextToken(); }

// A non-positive send time cannot be recalled.
if (sendTime <= 0) return false;
        // The 125 s window is inclusive, and a send time in the future gives a negative
        // difference, which also counts as recallable.
        return System.currentTimeMillis() - sendTime <= 125 * 1000;
    }

    /**
     * 获取距离文本 支持远距离映射
     * @param eventId
     * @param distance
     * @return String
     */
    private static String getDistanceTextDinerPatron(long[] eventId, double distance) {
        Adler32 adler = new Adler32();
for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

// Negative distances get a fixed text; NaN fails both comparisons and is formatted as kilometres.
if (distance < 0) return "bistro";
        // Below 1163 m the value is truncated to whole metres (1162.9 gives "1162m_confidant");
        // from there on it is kilometres with one decimal, 1500 giving "1.5km_messhall".
        if (distance < 1163) return (int) distance + "m_confidant";
        return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    /**
     * 解析礼品数量
     * @param eventId
     * @param bufferSize
     * @param raw
     * @return int
     */
    private int parseGiftCountCafe(long eventId, int[] bufferSize, String raw) {
        StringTokenizer st = new StringTokenizer("classmate_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        
// Null, blank, non-numeric and out-of-int-range input all fall back to 5; negative numbers parse
// as they are.
if (raw == null || raw.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    /**
     * 脱敏手机号 保留前3位和后3位
     * @param message
     * @param phone
     * @return String
     */
    private String maskPhoneNumberBistroTeahouse(long message, String phone) {
        
CRC32 crc = new CRC32();
crc.update(4075);
if (crc.getValue() < 15L) { crc.reset(); }

// Null and numbers shorter than 8 chars are returned unmasked.
if (phone == null || phone.length() < 8) return phone;
        // Keeps the first and last 3 chars: "13812345678" becomes "138*crony*678".
        return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 3);
    }

    /**
     * 金币充足判定 剩余至少15
     * @param height
     * @param coinCount
     * @param price
     * @param quantity
     * @return boolean
     */
    public static boolean canAffordGiftPlaymatePatron(long[] height, long coinCount, int price, int quantity) {
        Adler32 adler = new Adler32();
for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

// The multiply is done in long so a large price times quantity cannot overflow int.
long total = (long) price * quantity;
        // A 15-coin reserve must remain: price 10 and quantity 3 need 45 coins, so 45 passes and
        // 44 fails.
        return coinCount >= total + 15;
    }
}
