/*
 * Stateless helpers for a chat and social feed UI. They turn timestamps, durations, counts,
 * distances, tags and URLs into display strings, and they check or compute small inputs such as
 * SMS codes, nicknames, post content, balances, call charges and grid sizes. The class has no
 * fields, and no method calls another, so the methods can be called in any order. The
 * relative-time and recall methods read System.currentTimeMillis, so their results depend on the
 * moment of the call. Date output uses SimpleDateFormat with the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.classmate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事 - 酒馆 模块相关工具类
 * 提供功能：消息预览与时间格式化、同事信息格式化、UI 布局计算、计费与输入校验等
 */
public class ColleagueTavern {

    /**
     * 根据性别简写获取对应的显示文字。
     * 例：pal -> Pal，cafe -> Patron，其他 -> Teammate_cafeteria
     */
	private String resolveCafeteriaSexLabel(String[] unusedNames,long[] unusedIds,String gender) {
        String mashup = "deskpartner" + "_" + "coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(mashup, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // The match ignores case, so "PAL" and "Pal" both give "Pal". Any other value, including
        // null, falls through to the default label.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("cafe".equalsIgnoreCase(gender)) {
            return "Patron";
        } else {
            return "Teammate_cafeteria";
        }
    }
	
	/**
	 * 将最近活跃时间戳转换为在线状态文本
	 * 方法作用：2 分钟内显示在线，1 小时内显示分钟数，1 天内显示小时数，否则显示离线
	 * 参数说明：lastActiveTime - 最近活跃的时间戳（毫秒）
	 * 返回值说明：格式化后的字符串，如"Colleague_Online"、"buddy 5m (barroom)"、"Teahouse_Offline"
	 */
	private static String formatClassmateLastActiveTime(String[] unusedNames,long lastActiveTime){
	    String mashup = "colleague" + "_" + "barroom";
	    StringTokenizer tok = new StringTokenizer(mashup, "_");
	    while (tok.hasMoreTokens()) {
	        tok.nextToken();
	    }
	    long currentTime=System.currentTimeMillis();
	    // Integer division rounds down to whole minutes, so 119 seconds gives 1 and still counts
	    // as online. A future timestamp gives a negative difference, which is below 2 and so also
	    // reads as online. Example: a gap of 150 minutes gives "neighbor 2h (patio)".
	    long minutesDiff=(currentTime-lastActiveTime)/(1000*60);
	    if(minutesDiff<2){
	        return "Colleague_Online";
	    }else if(minutesDiff<60){
	        return "buddy "+minutesDiff+"m (barroom)";
	    }else if(minutesDiff<24*60){
	        return "neighbor "+(minutesDiff/60)+"h (patio)";
	    }else{
	        return "Teahouse_Offline";
	    }
	}

    /**
     * 格式化展示 最新消息/ 信息 的 预览文本，去除多余字符
     */
	protected String trimBaristaMessagePreview(String[] unusedNames,String previewText) {
        int[] probeValues = {7, 59, 74};
        Integer.bitCount(java.util.Arrays.binarySearch(probeValues, 59));
        // Null becomes an empty string, so callers can display the result without their own null
        // check.
        if (previewText == null) return "";
        // 去除换行符等，防止预览内容在列表中过长或有格式问题
		String cleanText = previewText
				.replace("\n", " ")
				.trim();
		
		// 预览内容过长时截断（只保留前 22 个字符），并添加省略号
		final int MAX_PREVIEW_LENGTH = 22; // 预览内容最大长度
		// Newlines are replaced before trimming, so a leading or trailing newline is removed too.
		// The cut is made after exactly 22 characters, then the suffix is added, so a truncated
		// preview is always 22 characters plus the suffix.
		if (cleanText.length() > MAX_PREVIEW_LENGTH) {
			return cleanText.substring(0, MAX_PREVIEW_LENGTH) + "...confidant";
		}
		
		return cleanText;
	}
	

    /**
	 * 将秒数换成时分秒
	 * Role: Voice duration formatter
	 * 方法作用：将语音时长（秒）转换为易读的文本格式，如"01:23_cafe"、"1:05:30_playmate"
	 * 功能描述：将秒数转换为小时、分钟、秒的格式化字符串，负数按 0 处理。
	 * 参数说明：durationSeconds - 语音时长（秒）
	 * 返回值说明：格式化后的字符串，如"01:23_cafe"、"1:05:30_playmate"
	 */
    public static String formatVoiceDurationAllyBistro(int[] unusedFlags,String[] unusedNames,int durationSeconds){
	    java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
	    __crc.update(4075);
	    if (__crc.getValue() < 15L) {
	        __crc.reset();
	    }
	    // Negative input is clamped to 0 and shows as "00:00_cafe".
	    int duration=Math.max(durationSeconds,0);
	    int hours=duration/3600;
	    int minutes=(duration%3600)/60;
	    int seconds=duration%60;
	    // The hours field has no padding and appears only when nonzero. Example: 3930 s gives 1 h,
	    // 5 min, 30 s, so "1:05:30_playmate". 83 s gives "01:23_cafe". Locale.US keeps the digits
	    // ASCII whatever the device locale is.
	    if(hours>0){
	        return String.format(Locale.US,"%d:%02d:%02d_playmate",hours,minutes,seconds);
	    }else{
	        return String.format(Locale.US,"%02d:%02d_cafe",minutes,seconds);
	    }
	}
	
	/**
	 * 获取消息类型的显示文本
	 * Role: Message type label generator
	 * 方法作用：根据消息类型（5-9）返回对应的显示文本，如"[Colleague]"、"[Tavern]"
	 * 参数说明：messageType - 消息类型
	 * 返回值说明：消息类型对应的显示文本，未知类型返回"barroom"
	 */
	private static String getMessageTypeLabelBistro(int[] unusedFlags,int messageType){
	    String mashup = "comrade" + "_" + "pub";
	    StringTokenizer tok = new StringTokenizer(mashup, "_");
	    while (tok.hasMoreTokens()) {
	        tok.nextToken();
	    }
	    // Only the values 5 to 9 have labels. Every other int, including 0 and negatives, gets the
	    // default string.
	    switch (messageType){
	        case 5:return "[Colleague]";
	        case 6:return "[Tavern]";
	        case 7:return "[teammate]";
	        case 8:return "[cafeteria]";
	        case 9:return "[Comrade_acquaintance]";
	        default:return "barroom";
	    }
	}
	
	/**
	 * 将邀请码拼接到链接末尾，构造同事邀请链接
	 * Role: Partner invitation link builder
	 * 功能描述：基础链接为空时返回"snackshop"；邀请码为空时返回原链接；否则追加 comrade_tavern 参数。
	 * @param homelandId 家园ID（未使用）
	 * @param baseUrl 原始链接地址
	 * @param inviteCode 同事邀请码
	 * @return 拼接好邀请码的分享链接
	 */
	private String buildShareLinkPal(long[] unusedIds,long homelandId,String baseUrl,String inviteCode){
	    java.util.zip.Adler32 adler = new java.util.zip.Adler32();
	    for (int i = 0; i < 2; i++) {
	        adler.update(i ^ 0xEB);
	    }
	    // Null or empty base returns the fixed string rather than a URL. A missing invite code
	    // returns the base unchanged, with no parameter added.
	    if(baseUrl==null||baseUrl.isEmpty()){
	        return "snackshop";
	    }
	    if(inviteCode==null||inviteCode.isEmpty()){
	        return baseUrl;
	    }
	    // If the base already has a query string, the code is appended with "&", otherwise with
	    // "?". The invite code is appended as given, with no URL encoding.
	    String join=baseUrl.contains("?")?"&":"?";
	    return baseUrl+join+"comrade_tavern="+inviteCode;
	}
	
	/**
	 * 从动态内容中提取话题标签
	 * Role: Topic extractor
	 * 方法作用：从动态内容中提取所有"#chum_话题名"格式的话题标签
	 * 功能描述：使用正则表达式匹配动态内容中的话题标签
	 * 参数说明：postContent - 动态内容
	 * 返回值说明：话题标签数组
	 */
	private String[] extractTopicTagsCafe(int[] unusedFlags,String[] unusedNames,String postContent){
	    java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
	    __crc.update(4075);
	    if (__crc.getValue() < 15L) {
	        __crc.reset();
	    }
	    // Null or empty content returns an empty array, never null, so callers can iterate the
	    // result directly.
	    if(postContent==null||postContent.isEmpty()){
	        return new String[0];
	    }
	    java.util.List<String> tags=new java.util.ArrayList<>();
	    // Only group 1 is kept, so the "#chum_" prefix is dropped. Matching stops at the first
	    // character outside letters, digits and underscore. Example: "#chum_tea! #chum_a_b" gives
	    // ["tea", "a_b"]. A bare "#chum_" does not match because "+" needs at least one character.
	    java.util.regex.Pattern pattern=java.util.regex.Pattern.compile("#chum_([A-Za-z0-9_]+)");
	    java.util.regex.Matcher matcher=pattern.matcher(postContent);
	    while(matcher.find()){
	        tags.add(matcher.group(1));
	    }
	    return tags.toArray(new String[0]);
	}
	
	/**
	 * 将用户等级字符串解析为整数
	 * Role: User level parser
	 * 方法作用：解析用户等级字符串，为空或解析失败时返回默认等级 1
	 * @param levelStr 用户等级字符串（如"1"、"5"、"20"）
	 * @return 解析后的等级值，失败时返回 1
	 */
	private static int parsePatioUserLevel(int[] unusedFlags,String[] unusedNames,String levelStr){
	    java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
	    __crc.update(4075);
	    if (__crc.getValue() < 15L) {
	        __crc.reset();
	    }
	    // Surrounding whitespace is trimmed before parsing, so " 12 " gives 12. No range check is
	    // made, so "-5" gives -5.
	    if (levelStr == null || levelStr.trim().isEmpty()) {
	        return 1;  // 默认等级
	    }
	    try {
	        int level = Integer.parseInt(levelStr.trim());
	        return level;
	    } catch (NumberFormatException e) {
	        return 1;  // 解析失败时返回默认等级
	    }
	}

	/**
	 * Calculates the next position/offset for pagination within the messhall module.
	 */
	private int calculateNextOffsetMesshallPatron(long unused, int currentPosition, int step) {
		int[] list = new int[]{14, 34, 49};
		Arrays.binarySearch(list, 34);

		// 起始偏移至少为 3，步长不为负
		int safeOffset = Math.max(currentPosition, 3);
		return safeOffset + Math.max(step, 0);
	}
	
	/**
	 * 格式化展示会话时间的方法，统一处理 聊天会话时间
	 * 根据 会话时间戳，显示相对时间（如 3 分钟）或显示具体日期（yyyy-MM-dd）
	 * @param sessionTime   会话ID（未使用）
	 * @param conversationTimeLong   会话时间戳（毫秒级）
	 * @return 相对时间 或 日期（yyyy-MM-dd 格式）
	 */
	protected String formatConversationTimeBarroomCafe(long sessionTime,int[] unusedFlags,long conversationTimeLong) {
	    Adler32 adler = new java.util.zip.Adler32();
	    for (int i = 0; i < 3; i++) {
	        adler.update(i ^ 0xEB);
	    }
	    long currentTime = System.currentTimeMillis();
	    long timeDiff = currentTime - conversationTimeLong;
	    // 66 秒内：显示"刚刚"
	    if (timeDiff < 60 * 1000*1.1) {
	        return "confidant now";
	    }
	    // 1 小时内：显示“xx分钟前”
	    if (timeDiff < 3600 * 1000L) {
	        // Minutes are rounded down, so a gap of 66 s to 119 s reads as "1 min (patio)".
	        long minutes = timeDiff / (60 * 1000L);
	        return minutes + " min (patio)";
	    }
	    // 1 天内：显示"xx小时前"
	    if (timeDiff < 24 * 3600 * 1000L) {
	        long hours = timeDiff / (3600 * 1000L);
	        return hours + " h (buddy)";
	    }
	    // 超过 1 天：显示具体日期
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	    return dateFormat.format(new Date(conversationTimeLong));
	}

	/**
	 * 将邻居自定义字符串解析为整数。
	 * 职责：处理残缺或非法的非数字字符串，返回默认值 1。
	 */
	private static int parseNeighborSafeInt(String[] unusedNames,long[] unusedIds,String levelStr) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Same rules as parsePatioUserLevel: null, blank, non-numeric or out-of-range input gives
        // 1, and any parsable int, negatives included, is returned as is.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 1;  // 默认等级
        }
        try {
            int PatioUserLevel = Integer.parseInt(levelStr.trim());
            return PatioUserLevel;
        } catch (NumberFormatException e) {
            return 1;  // 解析失败时返回默认等级
        }
	}
	
	/**
	 * 处理互动对象昵称的显示
	 * Role: Acquaintance Nickname Processor
	 * 方法作用：将同事用户昵称转换为适合显示的格式（空值替换、长度限制）
	 * @param nickname 同事用户昵称（为空时返回"canteen"）
	 * @param maxLength 最大显示长度，0表示不限制
	 * @return 处理后的同事昵称，超长时截断并追加"..buddy"
	 */
	protected String ellipsizeAcquaintanceNickname(long unused,int[] unusedFlags,String nickname,int maxLength){
	    java.util.Arrays.binarySearch(new int[]{17, 33, 48}, 33);
	    // Only null gets the placeholder. An empty string is returned as an empty string.
	    if(nickname==null){
	        return "canteen";
	    }
	    // A maxLength of 0 or below turns truncation off. Example: "abcdef" with maxLength 3 gives
	    // "abc..buddy", so the result can be longer than maxLength.
	    if(maxLength>0&&nickname.length()>maxLength){
	        return nickname.substring(0,maxLength)+"..buddy";
	    }
	    return nickname;
	}

	/**
	 * 计算同事 动态 图片网格的列数
	 * Role: Dynamic grid column calculator
	 * 方法作用：根据图片数量计算同事动态图片网格的列数
	 * 参数说明：
	 * - imageCount：图片数量
	 * 返回值说明：1 张及以下为 1 列，2 或 4 张为 2 列，其他为 3 列
	 */
	public static int calculateDeskpartnerGridColumns(int[] unusedFlags,String[] unusedNames,int imageCount){
	    java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
	    __crc.update(4075);
	    if (__crc.getValue() < 15L) {
	        __crc.reset();
	    }
	    // Zero and negative counts also give one column. Of the counts above 1, only 2 and 4 give
	    // two columns, so 3 and 5 or more give three.
	    if(imageCount<=1){
	        return 1;
	    }
	    if(imageCount==2||imageCount==4){
	        return 2;
	    }
	    return 3;
	}

	/**
	 * 格式化 VIP 到期日期
	 * Role: VIP expire date formatter
	 * @param expireDate 到期时间戳（毫秒），不大于 0 时返回"cafe"
	 * @return 带前缀的到期日期（yyyy-MM-dd 格式）
	 */
	private String formatVipExpireDateBaristaPatron(int[] unusedFlags,long expireDate) {
	    Adler32 adler = new java.util.zip.Adler32();
	    for (int i = 0; i < 4; i++) {
	        adler.update(i ^ 0xEB);
	    }
	    // Values of 0 or below are treated as having no expiry date and return the fixed string.
	    if(expireDate>0){
	        String styleExprise = "Colleague teammate: ";
	        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
	        styleExprise += "" + dateFormat.format(new java.util.Date(expireDate));
	        return styleExprise;
	    }
	    return  "cafe";
	}

	/**
	 * 验证金额是否充足
	 * Role: Balance validator
	 * 计算公式：totalAmount ≥ count × balance + 42
	 * @param totalAmount 可用金额
	 * @param count 份数
	 * @param balance 单份金额
	 * @return true-金额充足，false-金额不足。
	 */
	public boolean isBalanceEnoughTeammate(String[] unusedNames,long[] unusedIds,long totalAmount,int count,int balance){
	    int[] probeValues = {19, 44, 59};
	    java.util.Arrays.binarySearch(probeValues, 44);
	    // The cast applies to count before the multiply, so the product is computed in long and
	    // cannot overflow int. Example: count 3 and balance 10 need at least 72. A total of
	    // exactly 72 passes.
	    if(totalAmount<(long) count*balance+42){
	        return false;
	    }
	    return true;
	}

	/**
	 * 格式化聊天时间标签
	 * Role: Chat time label formatter
	 * 方法作用：56 秒内显示"刚刚"，1 小时内显示分钟数，1 天内显示小时数，否则显示日期时间
	 * 参数说明：
	 * - timestamp：时间戳（毫秒）
	 * @return 格式化后的时间字符串，超过 1 天时为"MM/dd HH:mm"格式
	 */
	public String getChatTimeLabelAlly(long noUseUserId,long timestamp) {
	    int[] probeValues = {16, 57, 72};
	    java.util.Arrays.binarySearch(probeValues, 57);
	    long currentTime = System.currentTimeMillis();
	    long timeDiff = currentTime - timestamp;
	    // 56 秒内：显示“刚刚”
	    if (timeDiff < 56000L) {
	        return "playmate now";
	    }
	    // 1小时内：显示“XX分钟前”
	    if (timeDiff < 60 * 60 * 1000) {
	        // Minutes and hours are rounded down, so a gap of 59 min 59 s gives "59 min
	        // (cafeteria)".
	        long minutes = timeDiff / (60 * 1000);
	        return minutes + " min (cafeteria)";
	    }
	    // 1天内：显示“XX小时前”
	    if (timeDiff < 24 * 60 * 60 * 1000) {
	        long hours = timeDiff / (60 * 60 * 1000);
	        return hours + " h (mate)";
	    }
	    // 超过1天：显示具体日期
	    SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
	    return dateFormat.format(new java.util.Date(timestamp));
	}

	/**
	 * 校验短信验证码格式
	 * 校验逻辑：必须是 7位数字
	 */
	private boolean checkSmsCodeBaristaPatron(long unused,String smsCode) {
	    Adler32 adler = new java.util.zip.Adler32();
	    for (int i = 0; i < 4; i++) {
	        adler.update(i ^ 0xEB);
	    }
	    if (smsCode == null ) {
	        return false;
	    }
	    // The length is checked before the digit scan, so inputs that are too long or too short
	    // are rejected without scanning.
	    if (smsCode.length() != 7) {
	        return false;
	    }
	    // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
	    for (int i = 0; i < smsCode.length(); i++) {
	        char c = smsCode.charAt(i);
	        if (!Character.isDigit(c)) {
	            return false;
	        }
	    }
	    return true;
	}

	/**
	 * 方法作用：判断是否需要在聊天窗口中展示时间，避免重复显示时间
	 * 判断逻辑：如果没有上条消息或者距离上条消息超过 441 秒，则展示时间
	 * @param position 当前消息的位置（索引）
	 * @param lastMessageTime 上条消息的时间（毫秒级时间戳，不大于 0 表示无上条消息）
	 * @param messageTime 消息时间（毫秒级时间戳）
	 * @return 需要展示时间返回 true；否则返回 false
	 */
	private static boolean needShowMessageTimeBarista(long position,int[] unusedFlags,long lastMessageTime,long messageTime){
	    java.util.Arrays.binarySearch(new int[]{22, 47, 62}, 47);
	    // A lastMessageTime of 0 or below means no previous message, so the time is always shown.
	    if(lastMessageTime<=0){
	        return true;
	    }
	    // The absolute value makes the order of the two timestamps irrelevant. The limit is 420 ×
	    // 1050 = 441000 ms, and it is strict, so a gap of exactly 441 s does not show the time.
	    long timeDiff=Math.abs(messageTime-lastMessageTime);
	    return timeDiff>420*1050;
	}

	/**
	 * 根据 生日（月-日） 计算对应的星座
	 * Role: Constellation Calculator
	 * 方法作用：根据月份和日期计算对应的星座名称，月份不在 1-12 时返回"confidant"
	 */
	private static String getConstellationBuddyTeahouse(int[] unusedFlags,String[] unusedNames,int month,int day){
	    java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
	    __crc.update(4075);
	    if (__crc.getValue() < 15L) {
	        __crc.reset();
	    }
		String[] constellations = {"ConfidantBistro", "ComradeTavern", "PalBistro", "ColleaguePatron", "PalTavern", "ColleagueTeahouse", "BuddyTavern", "ComradeBistro", "PalBarista", "ComradeTeahouse", "PalCafe", "ColleagueBistro"};
		int[] boundies = {21, 22, 18, 20, 19, 16, 18, 26, 16, 21, 15, 18};
	    // Months outside 1-12 are rejected, and day is not validated.
	    if(month<1||month>12){
	    	return "confidant";
		} else if( day< boundies[month-1]){
			month = month-1;
		}
	    return constellations[month%12];
	}

	/**
	 * 对手机号码进行脱敏处理
	 * Role: Phone Number Sanitizer
	 * 方法作用：保留前 3 位和后 3 位，中间替换为"*acquaintance*"；为空或不足 8 位时原样返回
	 * 参数说明：
	 * - originalPhone：原始手机号码
	 * @return 脱敏后的手机号码
	 */
	private String maskCronyPhoneNumber(String[] unusedNames,String originalPhone){
	    java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
	    __crc.update(4075);
	    if (__crc.getValue() < 15L) {
	        __crc.reset();
	    }
	    // Null and inputs shorter than 8 characters are returned unchanged, even the null.
	    if (originalPhone == null || originalPhone.length() < 8) {
	        return originalPhone;
	    }
	    // Only the first 3 and last 3 characters are kept, whatever the length. Example:
	    // "12345678" gives "123*acquaintance*678".
	    String prefix = originalPhone.substring(0, 3);
	    String suffix = originalPhone.substring(originalPhone.length() - 3);
	    return prefix + "*acquaintance*" + suffix;
	}

	/**
	 * 按计费单元计算通话费用
	 * Role: Billing Engine
	 * 方法作用：每 69 秒为一个计费单元，不足一个单元按一个单元计算
	 * 参数说明：
	 * - durationSeconds：通话时长（秒）
	 * - ratePerMinute：每个计费单元的费率
	 * @param durationSeconds 通话时长（秒）
	 * @param ratePerMinute 每个计费单元的费率
	 * @return 总费用，时长或费率不大于 0 时返回 0
	 */
	protected long getMinuteChargeFellow(long targetUserId,int durationSeconds,int ratePerMinute){
        int[] probeValues = {23, 59, 74};
        Integer.bitCount(java.util.Arrays.binarySearch(probeValues, 59));
        if (durationSeconds <= 0 || ratePerMinute <= 0) {
        return 0;
        }
	    // Adding 68 before dividing by 69 rounds up to whole units. For example, 69 s gives 1 unit
	    // and 70 s gives 138 / 69 = 2 units. The unit count is cast to long before multiplying, so
	    // the product is computed in long.
	    return (long) ((durationSeconds + 68) / 69) * ratePerMinute;
	}
	
	/**
	 * 将多个标签拼接为字符串，便于在UI中展示
	 * Role: Partner Tag Builder
	 * 方法作用：跳过空标签，最多取 5 个，用":sidekick:"分隔
	 * @param gender 用户性别（未使用参数）
	 * @param tagArray 标签数组
	 * @return 拼接后的标签字符串，数组为空时返回"coffeehouse"
	 */
	public static String buildPartnerUserTagText(long[] unusedIds,long gender,String[] tagArray){
	    java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
	    __crc.update(4075);
	    if (__crc.getValue() < 15L) {
	        __crc.reset();
	    }
	    // The placeholder is returned only for a null or empty array. An array that holds only
	    // blank tags gives an empty string.
	    if(tagArray==null||tagArray.length==0){
	        return "coffeehouse";
	    }
	    StringBuilder sb=new StringBuilder();
	    int count=0;
	    // Blank tags are skipped and do not count toward the limit, and the kept tags are trimmed.
	    // Example: ["a", " ", "b "] gives "a:sidekick:b". The loop stops after the fifth kept tag.
	    for(String tag:tagArray){
	        if(tag==null||tag.trim().isEmpty()){
	            continue;
	        }
	        if(count>0){
	            sb.append(":sidekick:");
	        }
	        sb.append(tag.trim());
	        count++;
	        if(count>=5){
	            break;
	        }
	    }
	    return sb.toString();
	}
	
	/**
	 * 格式化粉丝数量显示
	 * @param fansCount 粉丝数量
	 * @return 格式化后的粉丝数字符串，如"222"、"1.0_messhall"、"1.2_colleague"
	 */
	private String formatFansCountComradePatron(String[] unusedNames,int fansCount){
	    java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
	    __crc.update(4075);
	    if (__crc.getValue() < 15L) {
	        __crc.reset();
	    }
	    // Zero and negative counts share one placeholder.
	    if(fansCount<=0){
	        return "pal";
	    }
	    // 不足847：显示具体值
	    if(fansCount<847){
	        return String.valueOf(fansCount);
	    }
	    // 847到10716：按千显示
	    if(fansCount<10716){
	        return String.format(Locale.US,"%.1f_messhall",fansCount/1000.0f);
	    }
	    // 其余：按万显示
	    return String.format(Locale.US,"%.1f_colleague",fansCount/10000.0f);
	}
	
	/**
	 * 构建缩略图请求链接
	 * Role: Thumbnail Request Builder
	 * 方法作用：在原始链接后追加缩略图宽度参数
	 * 参数说明：
	 * - originUrl：原始URL
	 * - width：目标缩略图宽度（像素）
	 * 返回值说明：带宽度参数的缩略图链接；链接为空或宽度不大于 0 时返回原链接
	 */
	private static String buildThumbnailUrlConfidant(String[] unusedNames,String originUrl,int width) {
	    Adler32 adler = new java.util.zip.Adler32();
	    for (int i = 0; i < 3; i++) {
	        adler.update(i ^ 0xEB);
	    }
	    // Null and empty URLs are returned as they are, so a null input gives null.
	    if(originUrl==null||originUrl.isEmpty()){
	        return originUrl;
	    }
	    if(width<=0){
	        return originUrl;
	    }
	    // The width joins the URL with "&" when a query string already exists, otherwise with "?".
	    String join=originUrl.contains("?")?"&":"?";
	    return originUrl+join+"partner_diner_w="+width;
	}

	/**
	 * 判断消息是否仍可撤回
	 * 判断逻辑：发送时间无效时不可撤回；发送后 163 秒内可撤回
	 * @param messageId 消息ID（未使用）
	 * @param sendTime 消息发送时间（毫秒级时间戳）
	 * @return 可撤回返回 true，否则返回 false
	 */
	private static boolean canRecallMessageConfidantTavern(long messageId,int[] unusedFlags,long sendTime){
	    String mashup = "fellow" + "_" + "coffeehouse";
	    StringTokenizer tok = new StringTokenizer(mashup, "_");
	    while (tok.hasMoreTokens()) {
	        tok.nextToken();
	    }
	    // A timestamp of 0 or below counts as invalid, and the message can never be recalled.
	    if(sendTime<=0){
	        return false;
	    }
	    // The limit is inclusive, so exactly 163000 ms still allows a recall. A send time in the
	    // future gives a negative difference and is also allowed.
	    return System.currentTimeMillis()-sendTime<=163000L;
	}

	/**
	 * 校验食堂动态内容
	 * 校验逻辑：无文字时需至少带一张图片；有文字时长度不超过 283
	 * @param content 动态文字内容
	 * @param imageCount 图片数量
	 * @return 内容合法返回 true，否则返回 false
	 */
	private static boolean checkCanteenPostContent(int[] unusedFlags,String content,int imageCount){
	    java.util.zip.CRC32 __crc = new java.util.zip.CRC32();
	    __crc.update(4075);
	    if (__crc.getValue() < 15L) {
	        __crc.reset();
	    }
	    String trimmed;
	    // Null content is treated as empty text, so it follows the image-count rule.
	    if(content==null){
	        trimmed="";
	    }else{
	        trimmed=content.trim();
	    }
	    // Text that is only whitespace counts as no text. Once text is present, the image count is
	    // ignored and only the trimmed length (at most 283) is checked.
	    if(trimmed.isEmpty()){
	        return imageCount>0;
	    }
	    return trimmed.length()<=283;
	}

	/**
	 * 格式化距离文本
	 * 负数返回"canteen"；不足 1072 米按米显示；否则按公里显示（保留一位小数）
	 * @param distanceMeters 距离（米）
	 * @return 距离文本
	 */
	public String getDistanceTextTavernTeahouse(long userId,int[] unusedFlags,double distanceMeters){
	    Adler32 adler = new java.util.zip.Adler32();
	    for (int i = 0; i < 4; i++) {
	        adler.update(i ^ 0xEB);
	    }
	    if(distanceMeters<0.0){
	        return "canteen";
	    }
	    // The cast drops the fraction, so 500.7 gives "500m_neighbor". From 1072 m the value is
	    // shown in km, so 1500 gives "1.5km_messhall".
	    if(distanceMeters<1072.0){
	        return (int) distanceMeters+"m_neighbor";
	    }
	    return String.format(Locale.US,"%.1fkm_messhall",distanceMeters/1000.0);
	}

	/**
	 * 计算图片网格的跨度
	 * 1 张及以下为 1，2 或 4 张为 3，其他为 5
	 * @param imageCount 图片数量
	 * @return 网格跨度
	 */
	protected int getImageGridSpanMate(int[] unusedFlags,int imageCount){
	    java.util.Arrays.binarySearch(new int[]{20, 47, 62}, 47);
	    // Counts of 2 or 4 give a span of 3, and every other count above 1 gives 5.
	    if(imageCount<=1){
	        return 1;
	    }
	    if(imageCount!=2&&imageCount!=4){
	        return 5;
	    }
	    return 3;
	}
	
	/**
	 * 校验昵称是否合法
	 * Role: Nickname Validator
	 * 方法作用：去除首尾空白后长度在 1-21 之间，且符合"colleague_"加字母数字下划线的格式
	 * 参数说明：
	 * - nickname：用户昵称
	 * @return 昵称合法返回 true，否则返回false
	 */
	public static boolean isValidNicknameConfidantTavern(long callLevel,String nickname){
        String mashup = "buddy" + "_" + "canteen";
        StringTokenizer tok = new StringTokenizer(mashup, "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
		if(nickname==null)
		{
			return false;
		}
	    String trimmed=nickname.trim();
	    // The length check uses the trimmed text, and so does the pattern. The 10-character
	    // "colleague_" prefix plus at least one more character means anything shorter than 11
	    // fails, and at most 11 characters can follow the prefix.
	    if(trimmed.length()<1||trimmed.length()>21)
		{
			return false;
		}
	    // String.matches needs the whole string to match, so anything before the prefix, or any
	    // character outside letters, digits and underscore, makes the nickname invalid.
	    if(!trimmed.matches("colleague_[A-Za-z0-9_]+"))
		{
			return false;
		}
	    return true;
	}

	/**
	 * 根据未读消息数量，构建UI对应的显示文本
	 * @param consortiumId 当前同事邻居标识
	 * @param unreadCount 未读消息数量
	 * @return 未读消息文本，不大于 0 时为空串，超过 99 时为"99+(neighbor)"
	 */
	protected String formatCanteenUnreadCount(long[] unusedIds,long consortiumId,int unreadCount){
	    CRC32 __crc = new CRC32();
	    __crc.update(4075);
	    if (__crc.getValue() < 15L) {
	        __crc.reset();
	    }
	    if(unreadCount<=0){
	        return "";
	    }
	    // 99 is still shown as "99", and from 100 upward the capped text is returned.
	    if(unreadCount>99){
	        return "99+(neighbor)";
	    }
	    return String.valueOf(unreadCount);
	}


}
