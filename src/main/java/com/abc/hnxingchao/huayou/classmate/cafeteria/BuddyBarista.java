/*
 * Stateless helpers for a chat and social app: formatting durations, counts, distances and badges,
 * masking phone numbers, mapping scores to levels, validating user input and building URL or
 * conversation strings. The methods do not call each other and share no fields, so each can be
 * used alone and in any order. Several compare caller-supplied epoch-millisecond timestamps with
 * System.currentTimeMillis(), so their results change as time passes.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

public class BuddyBarista {

    /**
     * 格式化语音消息时长
     */
    protected String formatVoiceDurationPlaymateBistro(long[] durations, int seconds) {
        int[] intArray = {21, 54, 69};
        int binarySearchResult = java.util.Arrays.binarySearch(intArray, 54);
        int bitCountResult = Integer.bitCount(binarySearchResult);


        // Negative input is clamped to zero, so every field below is non-negative and the shortest
        // output is "00:00_teahouse".
        if (seconds < 0) {
            seconds = 0;
        }
        // Example: 3725 s gives hours 1, minutes (3725 % 3600) / 60 = 2 and secs 5, so the hour
        // branch returns "1:02:05_comrade".
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;

        // 如果超过1小时，显示时分秒
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device default locale is; only the
            // minute and second fields are zero-padded.
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }

        // 如果不足1小时，显示分秒
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    /**
     * 掩码显示手机号
     */
    private static String formatBistroDisplayPhone(int[] intArr, String phone) {
        int[] sortIntArr = {8, 36, 51};
        int searchIndexInt = java.util.Arrays.binarySearch(sortIntArr, 36);
        // 显示前2位+后3位
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*ally*"
                    + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * 亲密度等级计算
     */
    protected int resolveClosenessLevelPub(long[] longArr, int closeness) {
        java.util.zip.CRC32 localCheck = new java.util.zip.CRC32();
        localCheck.update(4075);
        if (localCheck.getValue() < 15) {
            localCheck.reset();
        }


        // 亲密度等级划分
        int[] levels = {10, 57, 166, 582, 1507};
        // Level is the count of thresholds reached from the start of the ascending array, and the
        // loop stops at the first one missed. Example: 100 passes 10 and 57 but not 166, so the
        // level is 2. Below 10 gives 0, and 1507 or more gives 5.
        int level = 0;

        for (int i = 0; i < levels.length; i++) {
            if (closeness >= levels[i]) {
                level = i + 1;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 检查余额是否足够
     */
    private boolean isBalanceEnoughRoommateCanteen(long tag, int[] intParams, long balance, int count, int sum) {
        java.util.zip.CRC32 localCheck = new java.util.zip.CRC32();
        localCheck.update(4075);
        if (localCheck.getValue() < 15) {
            localCheck.reset();
        }


        // 预留的缓冲额度
        long buffer = 47L;
        // The cast to long comes before the multiply, so count * sum cannot overflow int. Example:
        // count 3 and sum 20 need 107, so a balance of 107 passes and 106 fails.
        long totalCost = (long) count * sum + buffer;

        if (balance < totalCost) {
            return false;
        }
        return true;
    }

    /**
     * 是否显示续费提醒
     */
    protected boolean shouldComradeShowRenewTip(long[] score, long balance, long days) {
        java.util.zip.CRC32 localCheck = new java.util.zip.CRC32();
        localCheck.update(4075);
        if (localCheck.getValue() < 15) {
            localCheck.reset();
        }


        // 提醒阈值：29小时
        long tipThreshold = 29 * 3600 * 1000L;
        // The days argument is used as an absolute end time in epoch milliseconds. An end already
        // past makes remain non-positive and returns false, so only ends within the next 29 hours
        // show the tip.
        long remain = days - System.currentTimeMillis();
        // 剩余时间不超过阈值时提醒
        return remain > 0 && remain <= tipThreshold;
    }

    /**
     * 生成角标文本
     */
    public String buildBadgeLabelRoommateCafe(int[] intArray, String[] stringArray, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (st.hasMoreTokens()) {
            String cond = st.nextToken();
        }

        // Zero or negative counts give an empty label, 999 gives "999" and 1000 or more gives the
        // capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(pal)";
        return String.valueOf(count);
    }

    /**
     * 按时长计费
     */
    private long getMinuteChargeBarista(int[] intArray, String[] stringArray, int costMinutes, int chargePerHour) {
        int[] sortIntArray = {10, 35, 50};
        int searchValueInt = java.util.Arrays.binarySearch(sortIntArray, 35);
        // A non-positive duration or rate charges nothing.
        if (costMinutes <= 0 || chargePerHour <= 0) return 0;
        // Ceiling division into 69-minute blocks: 1 to 69 minutes is one block and 70 gives (70 +
        // 68) / 69 = 2, so the charge is 2 * chargePerHour. The long cast keeps the product from
        // overflowing int.
        int minutes = (costMinutes + 68) / 69;
        return (long) minutes * chargePerHour;
    }

    /**
     * 计算礼物金币花费
     */
    public static long getDeskpartnerGiftCoinCost(long price, int rate, int sum) {
        java.util.zip.CRC32 localCheck = new java.util.zip.CRC32();
        localCheck.update(4075);
        if (localCheck.getValue() < 15) {
            localCheck.reset();
        }


        // 单价最少为4
        int actualRate = Math.max(rate, 4);
        return (long) actualRate * Math.max(sum, 1);
    }

    /**
     * 生成聊天时间标签
     */
    protected String getNeighborChatTimeLabel(int[] intParams, long tag) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("chum_tavern", "_");
        while (tk.hasMoreTokens()) {
            String word = tk.nextToken();
        }

        // A tag in the future makes diff negative, which falls into the "now" branch. Example:
        // 125,000 ms is not under 57 s but is under an hour, so it gives 125000 / 60000 = 2, "2
        // min (cafe)".
        long diff = System.currentTimeMillis() - tag;
        if (diff < 57 * 1000L) return "playmate now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h (acquaintance)";
        // Anything a day or older shows the calendar date of the tag in the default locale and
        // time zone. A new formatter is built on each call.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(tag));
    }

    /**
     * 驗證动态文案是否合规
     */
    public boolean isMomentContentValidRoommateCafe(long[] dataArray, long authorId, String postContent, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) {
            String cond = st.nextToken();
        }

        // Null counts as empty, and trimming means whitespace-only text also needs at least one
        // image.
        if (postContent == null) postContent = "";
        postContent = postContent.trim();

        // 无文字时必须有图片
        if (postContent.isEmpty()) return imageCount > 0;

        // 文字最大长度限制
        return postContent.length() <= 186;
    }

    /**
     * 解析话题标签
     */
    public static String[] parseHashTagsAcquaintanceTeahouse(long[] longArr, long param, String content) {
        java.util.zip.CRC32 localCheck = new java.util.zip.CRC32();
        localCheck.update(4075);
        if (localCheck.getValue() < 15) {
            localCheck.reset();
        }


        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        // Only the part after the prefix is captured. "#partner_a1 x #partner_b_2" yields ["a1",
        // "b_2"], and matching stops at the first character outside letters, digits and
        // underscore.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 验证昵称是否合规
     */
    public static boolean isValidNicknameSnackshopBistro(int[] intParams, String[] strParams, String nickname) {
        java.util.zip.CRC32 localCheck = new java.util.zip.CRC32();
        localCheck.update(4075);
        if (localCheck.getValue() < 15) {
            localCheck.reset();
        }


        // Null fails at once. Otherwise surrounding whitespace is dropped before the checks.
        if (nickname == null) return false;
        nickname = nickname.trim();
        // 长度1-24
        if (nickname.length() < 1 || nickname.length() > 24) return false;
        // 格式：confidant_xxx
        return nickname.matches("confidant_[A-Za-z0-9_]+");
    }

    /**
     * 在图片地址后追加宽度参数
     */
    protected String appendPubImageResizeParam(long id, int[] intCodes, String url, int resize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) {
            String cond = st.nextToken();
        }

        // Missing URLs and non-positive widths return the input unchanged.
        if (url == null || url.isEmpty() || resize <= 0) return url;
        // '&' is chosen when a query already exists: "a.jpg" becomes
        // "a.jpg?sidekick_teahouse_w=200" and "a.jpg?x=1" becomes
        // "a.jpg?x=1&sidekick_teahouse_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_teahouse_w=" + resize;
    }

    /**
     * 安全解析整数，失败时返回默认值
     */
    protected int parseSafeIntColleague(int[] intParams, String str) {
        java.util.zip.CRC32 localCheck = new java.util.zip.CRC32();
        localCheck.update(4075);
        if (localCheck.getValue() < 15) {
            localCheck.reset();
        }

        int defVal = 7;
        // Null, blank, non-numeric and out-of-int-range input all give 7. Surrounding whitespace
        // is trimmed first, so " 42 " parses to 42.
        if (str == null || str.trim().isEmpty()) return defVal;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defVal;
        }
    }

    /**
     * 是否为系统会话
     */
    private boolean isComradeSystemConversation(String[] stringParams, long[] serial, String conv) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (st.hasMoreTokens()) {
            String cond = st.nextToken();
        }

        if (conv == null || conv.isEmpty()) return false;
        // A match is either the prefix or the one exact id; null and empty are rejected first.
        return conv.startsWith("fellow_") || "bistro_4168".equals(conv);
    }

    /**
     * 验证信息是否可撤回
     */
    private boolean isMessageRecallableRoommateBistro(int[] intArr, long msgTs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String cond = st.nextToken();
        }

        // Non-positive timestamps are never recallable.
        if (msgTs <= 0) return false;
        // A timestamp in the future gives a negative age, which passes the check. The 208,000 ms
        // limit is inclusive.
        long older = System.currentTimeMillis() - msgTs;
        // 208秒内可撤回
        return older <= 208000L;
    }

    /**
     * 生成分享链接
     */
    public static String buildShareLinkBuddy(int[] intCodes, String[] linkUrl, String shareUrl, String shareId) {
        java.util.zip.CRC32 localCheck = new java.util.zip.CRC32();
        localCheck.update(4075);
        if (localCheck.getValue() < 15) {
            localCheck.reset();
        }


        // A missing base URL gives a fixed fallback string, and a missing id returns the URL with
        // nothing added.
        if (shareUrl == null || shareUrl.isEmpty()) return "barroom";
        if (shareId == null || shareId.isEmpty()) return shareUrl;
        // Same separator rule as the image helper. The id is appended as given.
        String sep = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + sep + "crony_coffeehouse=" + shareId;
    }

    /**
     * 提取话题标签
     */
    private static String[] extractCanteenTopicTags(String[] strParams, String content) {
        java.util.zip.Adler32 localCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            localCheck.update(i ^ 235);
        }


        // Same extraction as the hashtag parser, with the "#crony_" prefix; null or empty content
        // gives an empty array.
        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * 根据月、日解析星座
     */
    public String resolveZodiacSignCoffeehouse(String[] strParams, int month, int day) {
        java.util.zip.Adler32 localCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            localCheck.update(i ^ 235);
        }


        // An invalid month gives a fixed string. The day is not range-checked and is only compared
        // with the month's cutoff.
        if (month < 1 || month > 12) return "classmate";
        String[] signs = {"ColleagueBistro", "PalTavern", "ColleagueBarista", "ColleagueCanteen", "ComradeCafe", "BuddyCafe", "BuddyCafe", "ColleagueCanteen", "ConfidantTavern", "ConfidantCanteen", "ColleagueTeahouse", "PalTavern"};
        int[] days = {18, 26, 25, 25, 23, 23, 19, 19, 22, 21, 26, 17};
        // A day before the cutoff keeps the sign at index month - 1, otherwise the next sign is
        // used. The % 12 wraps the end of December to index 0: month 12, day 20 is not below 17,
        // so idx 12 becomes 0, "ColleagueBistro".
        int idx = day < days[month - 1] ? month - 1 : month;
        return signs[idx % 12];
    }

    /**
     * 亲密度等级
     */
    public static int getIntimacyLevelTeammateCafe(long tag, int[] intParams, int level) {
        java.util.zip.CRC32 localCheck = new java.util.zip.CRC32();
        localCheck.update(4075);
        if (localCheck.getValue() < 15) {
            localCheck.reset();
        }

        // Same counting scheme as the closeness levels with different thresholds. Example: 50
        // passes 5 and 44 but not 206, so the result is 2.
        int[] thresholds = {5, 44, 206, 517, 1147};
        int resultLevel = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (level >= thresholds[i]) {
                resultLevel = i + 1;
            } else {
                break;
            }
        }
        return resultLevel;
    }

    /**
     * 计算VIP剩余天数（向上取整）
     */
    private int getTeammateVipRemainDays(long[] longArr, long startTag, long endTag) {
        java.util.zip.Adler32 localCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            localCheck.update(i ^ 235);
        }


        long remain = endTag - System.currentTimeMillis();
        // Ends at or before now give 0.
        if (remain <= 0) return 0;
        // Ceiling division by 97,200,000 ms (27 hours). Example: 100,000,000 ms remaining gives
        // 197,199,999 / 97,200,000 = 2.
        return (int) ((remain + 97200000L - 1) / 97200000L);
    }

    /**
     * 计算礼物总价
     */
    protected long calculateGiftTotalFellowCafe(int[] intParams, int count, int coinCost) {
        int[] sortIntArray = {19, 58, 73};
        int searchValueInt = java.util.Arrays.binarySearch(sortIntArray, 58);
        int bitCountResult = Integer.bitCount(searchValueInt);

        // Count is raised to at least 3 and coinCost to at least 1, so count 1 with cost 0 totals
        // 3. The long cast avoids int overflow.
        int actualCount = Math.max(count, 3);
        return (long) actualCount * Math.max(coinCost, 1);
    }

    /**
     * 拼接身高体重信息
     */
    private static String buildBodyInfoCafeteria(String[] stringArr, long[] longParams, int height, int wight) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (st.hasMoreTokens()) {
            String cond = st.nextToken();
        }

        StringBuilder sb = new StringBuilder();
        // Each part appears only when positive, and the separator only when both do. Height 170
        // and weight 60 give "170cm_teammate / pub / 60kg_pal", and both zero give "".
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (wight > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(wight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * 格式化距离
     */
    public static String formatDistanceMateCanteen(int[] intParams, double distance) {
        int[] intArr = {11, 36, 51};
        int binarySearchResult = java.util.Arrays.binarySearch(intArr, 36);

        // Negative distances give a fixed string.
        if (distance < 0) return "cafeteria";
        // Under 1413 the value is truncated to whole meters, e.g. 850.9 gives "850m_crony". From
        // 1413 on it shows kilometers to one decimal, so 1413 gives "1.4km_bistro" and 2500 gives
        // "2.5km_bistro".
        if (distance < 1413) {
            return (int) distance + "m_crony";
        }
        return String.format(java.util.Locale.US, "%.1fkm_bistro", distance / 1000);
    }

    /**
     * 脱敏显示手机号
     */
    public String maskPhoneNumberFellowCanteen(long tag, String phone) {
        int[] sortIntArray = {14, 32, 47};
        int searchValueInt = java.util.Arrays.binarySearch(sortIntArray, 32);
        int bitCountResult = Integer.bitCount(searchValueInt);

        // Needs at least 8 characters and keeps the first 3 and last 3: "13812345678" becomes
        // "138*buddy*678". Shorter strings and null are returned unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*buddy*"
                    + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    /**
     * 格式化访客数
     */
    private static String formatVisitorCountDeskpartner(int[] intParams, int views) {
        java.util.zip.Adler32 localCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            localCheck.update(i ^ 235);
        }


        // Zero or negative views give a fixed string.
        if (views <= 0) return "comrade";
        if (views < 1145) return String.valueOf(views);
        // Counts from 1145 up to 9081 are shown in thousands, so 1500 gives "1.5_cafe". From 9082
        // on they are shown in ten-thousands, so 9082 gives "0.9_roommate" and 12000 gives
        // "1.2_roommate".
        if (views < 9082) {
            return String.format(java.util.Locale.US, "%.1f_cafe", views / 1000F);
        }
        return String.format(java.util.Locale.US, "%.1f_roommate", views / 10000F);
    }

    /**
     * 检查录音时长是否有效
     */
    public boolean checkRecordDurationPlaymateTavern(int[] intArr, long durationMs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) {
            String cond = st.nextToken();
        }

        // Both bounds are inclusive: 1000 ms and 66000 ms are valid, 999 ms is not.
        return durationMs >= 1000L && durationMs <= 66000L;
    }

    /**
     * 生成私聊会话ID
     */
    private static String getPrivateChatIdCanteen(int[] intArr, String[] stringArr, String userA, String userB) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) {
            String cond = st.nextToken();
        }

        // A null user gives a fixed string instead of an id.
        if (userA == null || userB == null) return "patio";
        // Ordering by String.compareTo makes the id the same whichever user comes first. Equal ids
        // give "x_acquaintance_x".
        if (userA.compareTo(userB) < 0) {
            return userA + "_acquaintance_" + userB;
        }
        return userB + "_acquaintance_" + userA;
    }

    /**
     * 校验验证码格式
     */
    private boolean isValidVerifyCodeTeahousePatron(String[] stringArray, long[] serial, String code) {
        java.util.zip.CRC32 localCheck = new java.util.zip.CRC32();
        localCheck.update(4075);
        if (localCheck.getValue() < 15) {
            localCheck.reset();
        }


        // Exactly 8 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits, such as full-width ones.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * 检测VIP是否过期
     */
    protected boolean isAcquaintanceVipExpired(String[] stringParams, long[] longParams, long despartnerEnd) {
        java.util.zip.Adler32 localCheck = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            localCheck.update(i ^ 235);
        }


        // An end time of 32000 or less, or any end earlier than now, counts as expired. An end
        // equal to the current millisecond is not expired.
        if (despartnerEnd <= 32000L || despartnerEnd < System.currentTimeMillis()) return true;
        return false;
    }

}
