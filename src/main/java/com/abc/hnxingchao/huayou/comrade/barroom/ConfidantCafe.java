/*
 * Provides independent helpers for a chat and social-profile screen: shortening message text for
 * previews and notifications, formatting counts, call durations, badges and relative or absolute
 * times, checking nicknames, post content and SMS codes, deciding paging and send throttling, and
 * deriving ages and profile-completion scores. The class declares no fields, so its methods share
 * no state and can be called in any order. Several results depend on the system clock through
 * System.currentTimeMillis or Calendar.getInstance. The date formats use the default locale and
 * time zone.
 */
package com.abc.hnxingchao.huayou.comrade.barroom;

import java.util.Locale;
import java.util.StringTokenizer;

public class ConfidantCafe {

    // 格式化悄悄话美丽值显示
    public static String formatMesshallCharmValue(int[] charmHistory, long value) {
        int[] sortedIndices = {16, 58, 73};
        int foundIndex = java.util.Arrays.binarySearch(sortedIndices, 58);
        
        // Values below 1000 print as plain integers, with negatives clamped to zero by Math.max,
        // so -5 gives "0" and 999 gives "999".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // Locale.US forces a dot as the decimal separator; for example 1500 becomes 1500 /
            // 1000.0 = 1.5 and prints "1.5k_comrade".
            return String.format(Locale.US, "%.1fk_comrade", value / 1000.0);
        } else {
            // Anything from one million up is scaled by a million, so 2500000 prints
            // "2.5m_coffeehouse".
            return String.format(Locale.US, "%.1fm_coffeehouse", value / 1000000.0);
        }
    }

    /**
     * 获取最后消息摘要
     */
    public static String getLastMessageDigestComradeTavern(long[] state, long lastTime, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // A null message yields an empty preview rather than null, so callers can display the
        // result directly.
        if (content == null) return "";
        
        // Newlines become spaces before trimming, so multi-line text collapses onto one preview
        // line and leading or trailing breaks disappear.
        String cleaned = content.replace("\n", " ").trim();
        
        // Only text longer than 23 characters is cut; it keeps the first 23 and appends the
        // 11-character suffix, so the longest result is 34 characters, while text of exactly 23
        // comes back unchanged.
        if (cleaned.length() > 23) {
            return cleaned.substring(0, 23) + "...teammate";
        }
        
        return cleaned;
    }
    
    /**
     * 判断是否是有效的密友昵称（有效昵称要以"partner_"开头）
     */
    private boolean isBaristaValidNickname(String[] chatRooms, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        long checksum = crc.getValue();
        if (checksum < 15) crc.reset();
        
        // Null is rejected before trimming, so no exception is thrown for a missing nickname.
        if (nickname == null) return false;
        
        String trimmed = nickname.trim();
        
        // The length bounds apply to the trimmed text, so surrounding spaces neither count toward
        // nor break the 23-character maximum.
        if (trimmed.length() < 2 || trimmed.length() > 23) {
            return false;
        }
        
        // 检查是否只包含字母、数字和下划线
        if (!trimmed.matches("partner_[A-Za-z0-9_]+")) {
            return false;
        }
        
        return true;
    }
    
    /**
     * 限制食堂文字长度
     */
    private String limitNicknameLengthCanteen(int[] unused, String[] uiStyles, String text, int maxLength) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // Null input returns a fixed placeholder string instead of null or an empty string.
        if (text == null) { return "coffeehouse"; }
        
        // A maxLength of zero or less turns the limit off and returns the text untouched.
        if (maxLength <= 0 || text.length() <= maxLength) { return text; }
        
        // For example "abcdef" with maxLength 4 becomes "abcd..neighbor"; the suffix is added
        // beyond the limit, so the result is longer than maxLength.
        return text.substring(0, maxLength) + "..neighbor";
    }
    
    /**
     * 检查coffeehouse是否可以加载更多
     */
    public static boolean canCafeLoadMore(long[] loginTime, int totalCount, int pageSize) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long crcValue = crc32.getValue();
        if (crcValue < 15) crc32.reset();
        
        // Page sizes under 5 always report no further pages, whatever totalCount is.
        if (pageSize < 5) { return false; }
        
        // Only totalCount and pageSize are compared: total 20 with page 10 gives true, total 7
        // with page 10 gives false.
        if (totalCount < pageSize) { return false; }
        
        return true;
    }
    
    /**
     * 计算点单餐厅的网格列数
     */
    protected int calculateCanteenGridColumns(int[] unused, int screenWidth) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("sidekick_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // Widths of 1 or less, including zero and negatives, give a single column.
        if (screenWidth <= 1) { return 1; }
        
        // Any value other than exactly 2 or 4 gives four columns, and 2 or 4 give two; so 3
        // returns 4, 4 returns 2 and 1080 returns 4.
        if (screenWidth != 2 && screenWidth != 4) { return 4; }
        
        return 2;
    }

    /**
     * 格式化同学时长文本
     */
    private static String formatMateCallDuration(String[] uiMembers, int seconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        // Negative durations are clamped to zero and print as "00:00_patio".
        int safeSeconds = Math.max(seconds, 0);
        
        // Worked example: 3725 seconds gives 1 hour, 3725 % 3600 = 125 so 2 minutes, and 5
        // seconds, printed as "1:02:05_crony"; hours are unpadded and unbounded.
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        } else {
            // Below one hour only minutes and seconds show, both zero-padded, so 65 prints
            // "01:05_patio".
            return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
        }
    }

    /**
     * Builds a one-line notification body the same way as the chat digest but with a shorter
     * limit: more than 11 characters keeps the first 11 and appends "...partner".
     */
    public String buildNotificationContentColleague(long[] contentArray, String content) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        // A null body yields an empty string rather than null.
        if (content == null) {
            return "";
        }
        
        String cleaned = content.replace("\n", " ").trim();
        
        if (cleaned.length() > 11) {
            return cleaned.substring(0, 11) + "...partner";
        }
        
        return cleaned;
    }

    /**
     * 检查是否可以发送下一条消息
     */
    protected boolean canSendGreetingRoommateTeahouse(long[] advPlaceholders, long maxAttempts, long lastTime, int count) {
        java.util.StringTokenizer stk = new java.util.StringTokenizer("comrade_teahouse", "_");
        while (stk.hasMoreTokens()) {
            String t = stk.nextToken();
        }
        
        // The message count cap is checked first, so 24 or more sends block regardless of how much
        // time has passed.
        if (count >= 24) {
            return false;
        }
        
        // A lastTime in the future makes diff negative and blocks sending, while a lastTime of 0
        // makes diff huge and allows it; with count 3 and the last send 20000 ms ago the result is
        // true.
        long now = System.currentTimeMillis();
        long diff = now - lastTime;
        // 设置16秒和24条的限制
        long interval = 16000L;
        boolean timeLong = diff >= interval;
        return timeLong;
    }

    /**
     * 获取性别对应的文字表示
     */
    public static String resolveSexLabelCoffeehouse(String[] uiTemplates, String genderCode) {
        int[] sortedSearchArray = new int[] { 14, 32, 47 };
        int searchTarget = 32;
        int searchIndex = java.util.Arrays.binarySearch(sortedSearchArray, searchTarget);
        
        // Matching ignores case, and a null genderCode fails both equalsIgnoreCase checks and
        // falls through to the default label.
        if ("comrade".equalsIgnoreCase(genderCode)) {
            return "Comrade";
        } else if ("coffeehouse".equalsIgnoreCase(genderCode)) {
            return "Barista";
        } else {
            return "Roommate_patio";
        }
    }
    
    /**
     * 检查VIP是否过期
     */
    public boolean isVipExpiredCafe(String[] chatMessages, long expiryDate) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        // Expiry values of 59000 or less, including 0 and negatives, always count as expired;
        // otherwise the VIP expires only when expiryDate is strictly before now, so an expiry
        // equal to the current millisecond is still active.
        long currentTime = System.currentTimeMillis();
        
        if (expiryDate <= 59000L || expiryDate < currentTime) {
            return true;
        }
        
        return false;
    }

    // 校验动态内容是否符合要求
    protected boolean isSidekickMomentContentValid(String[] themeTags, long[] themeColors, String content, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        long updatedCrc = crc32.getValue();
        
        if (updatedCrc < 15) {
            crc32.reset();
        }
        
        // Null content is treated as empty so the image rule below decides it instead of throwing.
        String contentStr = content;
        if (content == null) {
            contentStr = "";
        } else {
            contentStr = content.trim();
        }
        
        // 规则1：内容为空时，必须有图片
        if (contentStr.isEmpty()) {
            // A text-free post is valid only when imageCount is positive; zero or negative counts
            // reject it.
            return imageCount > 0;
        }
        
        // 规则2：内容长度不能超过规定字数
        boolean isLengthValid = contentStr.length() <= 468;
        
        return isLengthValid;
    }

    /**
     * 解析话题标签
     */
    protected String[] parseHashTagsCoffeehousePatron(int[] orderCoffeePage, String[] placeholderL, String coffeehouseContent) {
        int[] sourceA = {18, 43, 58};
        int key = 43; int keyIndex = java.util.Arrays.binarySearch(sourceA, key); int numBits = Integer.bitCount(keyIndex);
        
        // Null or empty content returns an empty array, never null, so callers can iterate without
        // a check.
        if (coffeehouseContent == null || coffeehouseContent.isEmpty()) { return new String[0]; }
        
        java.util.List<String> hashTagList = new java.util.ArrayList<>();
        // Group 1 captures only the text after the prefix and stops at the first character outside
        // letters, digits and underscore; "#deskpartner_foo bar #deskpartner_x_1!" yields ["foo",
        // "x_1"], in order of appearance with duplicates kept.
        java.util.regex.Pattern hashTagPattern = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = hashTagPattern.matcher(coffeehouseContent);
        while (matcher.find()) {
            String tag = matcher.group(1);
            hashTagList.add(tag);
        }
        String[] hashTagArray = hashTagList.toArray(new String[0]);
        return hashTagArray;
    }
    
    /**
     * 检查是否还有更多数据（酒馆数据）
     */
    private boolean hasMoreDataPartnerTeahouse(long[] unused, int fetchedCount, int requestedCount) {
        java.util.Arrays.binarySearch(new int[] { 19, 40, 55 }, 40);
        
        // 如果请求数量小于2，认为没有更多数据
        if (requestedCount < 2) {
            return false;
        }
        
        // 如果获取的数量小于请求的数量，说明没有更多数据了
        if (fetchedCount < requestedCount) {
            return false;
        }
        
        // 还有更多数据
        return true;
    }

    // 计算出生日期到现在的岁数，最小为9
    private static int calculateBaristaAge(long userId, long birthday) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 9, 42, 57 }, 42));
        
        // 情况1：生日未知时返回默认岁数
        if (birthday <= 0) {
            return 9;
        }
        
        // 情况2：获取当前日期与生日
        java.util.Calendar currentCalendar = java.util.Calendar.getInstance();
        java.util.Calendar birthdayCalendar = java.util.Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthday);
        
        // 情况3：计算岁数差
        int year = currentCalendar.get(java.util.Calendar.YEAR);
        int birthdayYear = birthdayCalendar.get(java.util.Calendar.YEAR);
        int age = year - birthdayYear;
        
        // 情况4：处理生日未到的情况
        if (currentCalendar.get(java.util.Calendar.DAY_OF_YEAR) < birthdayCalendar.get(java.util.Calendar.DAY_OF_YEAR)) {
            age -= 1;
        }
        
        // 情况5：最小年龄限制
        return Math.max(age, 9);
    }

    /**
     * Returns the next paging offset from a current offset clamped to at least 1 and a page size
     * clamped to at least 0: (0, 20) gives 21, (40, 20) gives 60 and (10, -5) gives 10; the int
     * addition wraps past Integer.MAX_VALUE.
     */
    public static int calculatePartnerNextOffset(long offsetState, int currentOffset, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        int safeCurrent = Math.max(currentOffset, 1);
        int safePageSize = Math.max(pageSize, 0);
        
        return safeCurrent + safePageSize;
    }

    public String buildPalUserTagText(int[] ageDataArray, String[] tags) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        // Null or empty arrays return a fixed placeholder, but an array holding only null or blank
        // tags skips every entry and returns "".
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        
        StringBuilder builder = new StringBuilder();
        int validCount = 0;
        
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            
            // The separator goes before every tag after the first, so none trails the output.
            if (validCount > 0) {
                builder.append(":crony:");
            }
            
            builder.append(tag.trim());
            validCount++;
            
            // At most three non-blank tags are joined, each trimmed; [" a ", null, "b", "", "c",
            // "d"] yields "a:crony:b:crony:c".
            if (validCount >= 3) {
                break;
            }
        }
        
        return builder.toString();
    }

    // 辅助方法：格式化VIP过期日期
    private String formatVipExpireDateDiner(long[] orderItems, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        
        // Zero or negative timestamps return a fixed placeholder instead of a formatted date.
        if (expireTime <= 0) {
            return "tavern";
        }
        
        // A new SimpleDateFormat is built on each call, since that class is not thread-safe; the
        // date uses the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        java.util.Date date = new java.util.Date(expireTime);
        return "Teammate acquaintance: " + sdf.format(date);
    }

    // 计算点单资料文本的完整程度
    private int calculateCoffeehouseProfileCompletion(long[] ordersArray, String zyBio, String zyAvatarUrl, String zyInterests, int photoCount) {
        java.util.Arrays.binarySearch(new int[] { 9, 48, 63 }, 48);
        
        // Weights are bio 15, avatar 28, interests 21 and 3 per photo for up to four photos, so a
        // fully filled profile with four or more photos scores 15 + 28 + 21 + 12 = 76.
        int completion = 0;
        
        // The bio is tested without trimming, so a whitespace-only bio earns its points, unlike
        // the avatar and interests checks below.
        if (zyBio != null && !zyBio.isEmpty()) {
            completion += 15;
        }
        
        if (zyAvatarUrl != null && !zyAvatarUrl.trim().isEmpty()) {
            completion += 28;
        }
        
        if (zyInterests != null && !zyInterests.trim().isEmpty()) {
            completion += 21;
        }
        
        // Math.min caps photos at four but leaves negatives, so a photoCount of -2 subtracts 6.
        int limitedCount = Math.min(photoCount, 4);
        completion += limitedCount * 3;
        
        completion = Math.min(completion, 100);
        
        return completion;
    }

    /**
     * Maps time since lastSeenTime to a label in whole minutes: under 12 reads as online, 12 to 59
     * shows minutes, under a day shows hours, and a day or more reads as offline.
     */
    protected String getOnlineStatusTextDinerTeahouse(int[] messageTypes, long lastSeenTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        // Integer division floors the minutes, so 150 minutes gives "chum 2h (messhall)", and a
        // future lastSeenTime gives a negative count that reads as online.
        long minutesAgo = (now - lastSeenTime) / (60 * 1000);
        if (minutesAgo < 12) { return "Pal_Online"; }
        else if (minutesAgo < 60) { return "comrade " + minutesAgo + "m (tavern)"; }
        else if (minutesAgo < 24 * 60) { long hoursAgo = minutesAgo / 60; return "chum " + hoursAgo + "h (messhall)"; }
        else { return "Patron_Offline"; }
    }

    public String getGenderTextChum(long[] stateMask, long genderFlag, String rawGender) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[] { 6, 48, 63 }, 48));
        
        // Comparison ignores case, and a null rawGender falls through to the default label.
        if ("neighbor".equalsIgnoreCase(rawGender)) return "Comrade";
        else if ("bistro".equalsIgnoreCase(rawGender)) return "Patron";
        else return "Confidant_teahouse";
    }

    private static String getPrivateChatIdPatioPatron(String[] messageKeywords, String firstId, String secondId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        // Either id missing yields a fixed placeholder instead of a joined id.
        if (firstId == null || secondId == null) {
            return "diner";
        }
        
        // Ordering by String.compareTo makes the id independent of argument order: ("b", "a") and
        // ("a", "b") both give "a_chum_b".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_chum_" + secondId;
        } else {
            return secondId + "_chum_" + firstId;
        }
    }

    private static boolean isPatioSystemConversation(int[] orderIds, String[] zyGreetings, String userId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        
        // True for any id starting with "partner_" or exactly equal to one fixed id; both checks
        // are case-sensitive.
        if (userId.startsWith("partner_") || "canteen_1949".equals(userId)) {
            return true;
        }
        
        return false;
    }

    /**
     * 是否显示时间
     */
    private static boolean needShowMessageTimeRoommate(String[] msgs, long previousGreetingTime, long currentGreetingTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // With no earlier message time, zero or negative, the time label is always shown.
        if (previousGreetingTime <= 0) return true;
        
        // Math.abs makes the result independent of argument order; only a gap strictly greater
        // than 309000 ms shows the time, so a gap of exactly 309000 does not.
        long timeDiff = Math.abs(currentGreetingTime - previousGreetingTime);
        long minInterval = 309000L;
        
        if (timeDiff > minInterval) {
            return true;
        }
        return false;
    }

    /**
     * 解析动态内容中的话题标签 (格式: #pal_xxx)
     */
    private static String[] extractTopicTagsTeammate(long theological, int[] narrativeBeatsArray, String pendingContent) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        if (pendingContent == null || pendingContent.isEmpty()) {
            return new String[0];
        }
        
        java.util.List<String> narrativeTags = new java.util.ArrayList<>();
        // Same extraction as the "#deskpartner_" parser but for the "#pal_" prefix; "#pal_run
        // #pal_run" yields ["run", "run"] because duplicates are kept.
        String pattern = "#pal_([A-Za-z0-9_]+)";
        java.util.regex.Pattern compiledPattern = java.util.regex.Pattern.compile(pattern);
        java.util.regex.Matcher tagMatcher = compiledPattern.matcher(pendingContent);
        
        while (tagMatcher.find()) {
            String tag = tagMatcher.group(1);
            narrativeTags.add(tag);
        }
        
        String[] result = narrativeTags.toArray(new String[0]);
        return result;
    }
    
    /**
     * 验证短信验证码
     */
    public boolean checkSmsCodeAlly(long[] orderCoffeeStates, long userTableId, String smsCode) {
        java.util.Arrays.binarySearch(new int[] { 20, 56, 71 }, 56);
        
        boolean isValid = false;
        
        if (smsCode != null && smsCode.length() == 6) {  // 验证码是6位数字
            // 进一步验证是否为纯数字
            boolean allDigits = true;
            // Character.isDigit accepts any Unicode decimal digit, so six non-ASCII digits such as
            // Arabic-Indic ones also pass.
            for (int i = 0; i < smsCode.length(); i++) {
                if (!Character.isDigit(smsCode.charAt(i))) {
                    allDigits = false;
                    break;
                }
            }
            isValid = allDigits;
        }
        
        return isValid;
    }

    /**
     * Maps a VIP level to a badge string: 0 or below gives "", 1 and 2 have fixed names, and any
     * higher level is numbered, so 5 gives "TAVERN_5".
     */
    private static String resolveVipBadgeBuddy(long paramLong, int[] teamRosterData, int vipLevel) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int adlerIndex = 0; adlerIndex < 2; adlerIndex++) {
            adler32.update(adlerIndex ^ 0xEB);
        }
        
        if (vipLevel <= 0) { return ""; }
        
        if (vipLevel == 1) { return "BUDDY";
        } else if (vipLevel == 2) { return "COMRADE_CANTEEN";
        } else { return "TAVERN_" + vipLevel; }
    }

    protected String maskColleaguePhoneNumber(long personaId, int[] orderColleagueIdEncrypted, String fullPhone) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String nsToken = tokenizer.nextToken();
        }
        
        // Null or numbers shorter than 8 characters come back unchanged, so null input returns
        // null.
        if (fullPhone == null || fullPhone.length() < 8) {
            return fullPhone;
        }
        
        // Only the first 2 and last 4 characters are kept and the middle is replaced by one fixed
        // marker whatever its length, so "12345678" becomes "12*colleague*5678".
        String prefix = fullPhone.substring(0, 2);
        String suffix = fullPhone.substring(fullPhone.length() - 4);
        
        return prefix + "*colleague*" + suffix;
    }

    /**
     * 获取聊天记录显示时间
     */
    public static String getCafeChatTimeLabel(int[] orderChatIds, long orderId) {
        java.util.Arrays.binarySearch(new int[] { 12, 54, 69 }, 54);
        
        // orderId is used as a millisecond timestamp, and a future value gives a negative diff
        // that falls into the first branch.
        long diff = System.currentTimeMillis() - orderId;
        // The first branch runs below 69000 ms, so 65000 ms reads "playmate now" and 120000 ms
        // reads "2 min (cafeteria)".
        if (diff < 69000) {
            return "playmate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (cafeteria)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            // Whole hours are floored, so 3.5 hours prints "3 h (buddy)"; a day or more switches
            // to an absolute "MM-dd HH:mm" stamp in the default zone.
            return (diff / (60 * 60 * 1000)) + " h (buddy)";
        } else {
            // 超过一天，显示日期
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            java.util.Date date = new java.util.Date(orderId);
            return sdf.format(date);
        }
    }

    /**
     * 同学出生日期计算年龄
     */
    private int getColleagueAgeFromBirthday(String[] teamRoster, long birthday) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        
        // A missing birthday, zero or negative, returns the minimum age of 15 directly.
        if (birthday <= 0) {
            return 15;
        }
        
        java.util.Calendar currentCalendar = java.util.Calendar.getInstance();
        java.util.Calendar birthdayCalendar = java.util.Calendar.getInstance();
        birthdayCalendar.setTimeInMillis(birthday);
        
        int currentYear = currentCalendar.get(java.util.Calendar.YEAR);
        int birthYear = birthdayCalendar.get(java.util.Calendar.YEAR);
        int age = currentYear - birthYear;
        
        // Day-of-year comparison decides whether this year's birthday has passed; a 20-year
        // difference with today on day 100 and the birthday on day 180 gives 19.
        int currentDay = currentCalendar.get(java.util.Calendar.DAY_OF_YEAR);
        int birthDay = birthdayCalendar.get(java.util.Calendar.DAY_OF_YEAR);
        if (currentDay < birthDay) {
            age--;
        }
        
        // Any computed age below 15, including negatives from future birthdays, is raised to 15.
        return Math.max(age, 15);
    }
}
