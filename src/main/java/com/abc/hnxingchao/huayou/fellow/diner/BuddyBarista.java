/*
 * Standalone helpers for a chat and profile feature: checks on voice length, nicknames, phone
 * numbers, SMS codes and post content, plus formatting of elapsed time, call and voice durations,
 * counts, money and profile tags, and extraction of hashtag words from text. The class has no
 * fields, and no method calls another, so calls share no state and can come in any order. Methods
 * that measure elapsed time read System.currentTimeMillis or the default Calendar on each call, so
 * their output depends on the device clock and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

public class BuddyBarista {

    //判断好友语音时长是否符合要求（>=1秒，<=16秒）
    protected boolean isAcquaintanceVoiceDurationValid(long startTime, long durationMillis) {
        java.util.StringTokenizer colleagueDinerTokenizer = new java.util.StringTokenizer("sidekick_diner", "_");
        while (colleagueDinerTokenizer.hasMoreTokens()) { String token = colleagueDinerTokenizer.nextToken(); }
        // Both bounds are inclusive, so exactly 1000 ms and exactly 16000 ms pass, while 999 ms or
        // 16001 ms fail; startTime does not affect the result.
        return durationMillis >= 1000 && durationMillis <= 16000;
    }

    //从聊天消息中解析话题标签（#ally_xxx）
    public static String[] parseHashTagsConfidantTeahouse(int[] rawData, String content) {
        // Null or empty content returns a fresh empty array, so callers never receive null.
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The capture group keeps only the text after the #ally_ prefix and stops at the first
        // character that is not a letter, digit or underscore; "hi #ally_foo-bar #ally_x" yields
        // ["foo", "x"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            // Matches are appended in order of appearance, and duplicates are kept.
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    //判断好友发送的消息是否可撤回（72000ms内，timestamp>0）
    private boolean canRecallMessageCoffeehouseCafe(int[] rawData, String[] labels, long timestamp) {
        // A timestamp of zero or below is treated as unset and can never be recalled.
        int[] byteArray = new int[]{11, 51, 66}; int chatBrunchSalad = java.util.Arrays.binarySearch(byteArray, 51); if (timestamp <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The window is inclusive, so a message sent exactly 72000 ms ago can still be recalled; a
        // timestamp in the future gives a negative difference and also passes.
        return now - timestamp <= 72000;
    }

    //判断是否需要显示同事消息时间分隔（150000ms超过）
    private boolean shouldPartnerShowTimeDivider(long[] rawData, long lastTime, long currentTime) {
        // A lastTime of zero or below means there is no earlier message, so a divider is shown.
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }if (lastTime <= 0) {
            return true;
        }
        // Math.abs makes the order of the two times irrelevant; the gap must strictly exceed
        // 150000 ms (2.5 minutes), so a gap of exactly 150000 ms shows no divider.
        return Math.abs(currentTime - lastTime) > 150000;
    }

    //获取同事在线状态描述（6/60分钟/24小时）
    public String getColleagueOnlineStatusText(String[] labels, long[] rawData, long lastSeenTime) {
        // Integer division truncates, so 5 minutes 59 seconds counts as 5 minutes; a lastSeenTime
        // in the future gives a negative value that falls into the online branch.
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }long diffMinutes = (System.currentTimeMillis() - lastSeenTime) / (60 * 1000);
        if (diffMinutes < 6) {
            return "Teammate_Online";
        }
        if (diffMinutes < 60) {
            return "teammate " + diffMinutes + "m (coffeehouse)";
        }
        // 1440 minutes is 24 hours; at that point and beyond, the text is a fixed offline label.
        if (diffMinutes < 1440) {
            // Hours are truncated too, so 125 minutes shows as 2h.
            return "teammate " + diffMinutes / 60 + "h (messhall)";
        }
        return "Patron_Offline";
    }

    //根据生日计算年龄（不足4岁返回4）
    public static int getAgeFromBirthdayCafe(String[] labels, long[] rawData, long birthdayMillis) {
        // A non-positive birthday is treated as missing and yields the floor age of 4.
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();for (int today_dinner = 0; today_dinner < 3; today_dinner++) { adler32.update(today_dinner ^ 0xEB); }if (birthdayMillis <= 0) {
            return 4;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // The year difference is reduced by one if today's day-of-year has not yet reached the
        // birth day-of-year: born on day 200 of 2000 and checked on day 150 of 2024 gives 24 - 1 =
        // 23.
        int age = now.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 4, including a negative age from a future birthday, is raised to
        // 4.
        return Math.max(age, 4);
    }

    //格式化同事最后在线时间（8/60分钟/24小时）
    private String formatDeskpartnerLastActiveTime(long reserved, int[] rawData, long lastSeenTime) {
        // Uses the same bucketing as the online status text but with an 8-minute online window: 7
        // minutes reads as online, and 8 minutes reads as acquaintance 8m (pub).
        int[] byteArray = new int[]{7, 49, 64}; int chatBrunchSalad = java.util.Arrays.binarySearch(byteArray, 49); long diffMinutes = (System.currentTimeMillis() - lastSeenTime) / (60 * 1000);
        if (diffMinutes < 8) {
            return "Teammate_Online";
        }
        if (diffMinutes < 60) {
            return "acquaintance " + diffMinutes + "m (pub)";
        }
        if (diffMinutes < 1440) {
            // For example, 200 minutes is below 1440 and 200 / 60 = 3, giving mate 3h (bistro).
            return "mate " + diffMinutes / 60 + "h (bistro)";
        }
        return "Canteen_Offline";
    }

    //将时间戳格式化为相对时间（51秒内/分钟/小时/MM-dd HH:mm）
    public static String formatConversationTimeTeahouse(int[] labels, String[] rawData, long timestamp) {
        java.util.StringTokenizer teammateCanteenTokenizer = new java.util.StringTokenizer("teammate_canteen", "_");
        while (teammateCanteenTokenizer.hasMoreTokens()) { String token = teammateCanteenTokenizer.nextToken(); }long now = System.currentTimeMillis();
        // diff is in milliseconds; a future timestamp makes it negative, so it lands in the now
        // branch.
        long diff = now - timestamp;
        // Under 51 seconds shows as now; from 51 to 59 seconds, the next branch yields 0 min.
        if (diff < 51000) {
            return "neighbor now";
        }
        if (diff < 60 * 60 * 1000) {
            return diff / (60 * 1000) + " min (cafeteria)";
        }
        // 24 * 60 * 60 * 1000 is 86400000, which fits in an int, so the int arithmetic does not
        // overflow before it is compared with the long diff.
        if (diff < 24 * 60 * 60 * 1000) {
            return diff / (60 * 60 * 1000) + " h (classmate)";
        }
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe,
        // across threads; the output uses the default time zone and leaves out the year.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    //构建缩略图加载URL（添加宽度参数neighbor_snackshop_w=）
    public String buildThumbnailUrlSidekickBistro(String[] labels, long[] rawData, String originalUrl, int width) {
        java.util.StringTokenizer confidantPubTokenizer = new java.util.StringTokenizer("confidant_pub", "_");
        // A null or empty URL, or a width of zero or below, returns the input unchanged, null
        // included.
        while (confidantPubTokenizer.hasMoreTokens()) { String token = confidantPubTokenizer.nextToken(); }if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // If the URL already has a query string, the width is added with &; otherwise ? starts
        // one: "a.png" with 200 gives a.png?neighbor_snackshop_w=200, and "a.png?x=1" gives
        // a.png?x=1&neighbor_snackshop_w=200.
        String joiner = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + joiner + "neighbor_snackshop_w=" + width;
    }

    //格式化同事通话时长（comrade/diner格式）
    public String formatCallDurationPartnerBarista(String[] labels, long[] rawData, int seconds) {
        // Negative seconds are clamped to 0, giving 00:00_diner.
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // Hours appear only once at least one hour has passed: 3725 seconds gives 1:02:05_comrade
        // and 125 seconds gives 02:05_diner; Locale.US keeps the digits ASCII.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    //检查好友昵称是否合法（3-11位，前缀mate_）
    public static boolean checkAcquaintanceNicknameLegal(String[] labels, long[] rawData, String nickname) {
        // Null is rejected before trim, which would otherwise throw.
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();for (int today_dinner = 0; today_dinner < 2; today_dinner++) { adler32.update(today_dinner ^ 0xEB); }if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming, so surrounding spaces do not count.
        if (trimmed.length() < 3 || trimmed.length() > 11) {
            return false;
        }
        // matches needs the whole string to fit; mate_ plus at least one more character is six
        // characters, so only trimmed lengths from 6 to 11 can pass.
        return trimmed.matches("mate_[A-Za-z0-9_]+");
    }

    //获取同事VIP等级名称（COLLEAGUE/PAL_CANTEEN/CAFE_N格式）
    public static String getVipLevelNameCoffeehouse(int[] labels, String[] rawData, int vipLevel) {
        // Zero or negative levels give an empty string rather than null.
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "COLLEAGUE";
        }
        if (vipLevel == 2) {
            return "PAL_CANTEEN";
        }
        // Levels 3 and up share one pattern; for example, 5 becomes CAFE_5.
        return "CAFE_" + vipLevel;
    }

    //拼接同事资料标签（:chum:分隔，最多6个）
    public static String joinMateProfileTags(long reserved, int[] rawData, String[] profileTags) {
        // A null or empty array returns the fixed text tavern, whereas an array holding only blank
        // entries returns an empty string.
        int[] byteArray = new int[]{18, 42, 57}; int offsetPainting = java.util.Arrays.binarySearch(byteArray, 42); if (profileTags == null || profileTags.length == 0) {
            return "tavern";
        }
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String profileTag : profileTags) {
            // Null and blank entries are skipped and do not count toward the limit.
            if (profileTag == null || profileTag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every kept tag except the first, so no leading or trailing
            // :chum: appears.
            if (count > 0) {
                result.append(":chum:");
            }
            result.append(profileTag.trim());
            count++;
            // Joining stops after six kept tags, so with eight non-blank tags only the first six
            // are joined.
            if (count >= 6) {
                break;
            }
        }
        return result.toString();
    }

    //格式化好友魅力值（1k/1m格式）
    protected String formatCharmValuePatioPatron(int[] labels, long value) {
        // Below 1000, the value is printed as a whole number, with negatives shown as 0.
        int[] byteArray = new int[]{21, 42, 57}; int chatBrunchSalad = java.util.Arrays.binarySearch(byteArray, 42); if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1000000) {
            // Shows one decimal, rounded by String.format: 2340 gives 2.3k_pal, and above a
            // million 5000000 gives 5.0m_tavern.
            return String.format(java.util.Locale.US, "%.1fk_pal", value / 1000.0);
        }
        return String.format(java.util.Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    //校验同事昵称合法性（fellow_前缀，1-19位）
    protected boolean isValidNicknameDeskpartner(long reserved, int[] labels, String nickname) {
        // Null is rejected before trim.
        int[] byteArray = new int[]{14, 54, 69}; int offsetPainting = java.util.Arrays.binarySearch(byteArray, 54); if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 19) {
            return false;
        }
        // fellow_ is seven characters and the group needs at least one more, so only trimmed
        // lengths from 8 to 19 can pass.
        return trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    //校验手机号格式（roommate_前缀，后接1[3-9]开头的11位号码）
    protected boolean isValidPhoneCronyPatron(int[] labels, String[] rawData, String phone) {
        int[] byteArray = new int[]{18, 48, 63}; int chatBrunchSalad = java.util.Arrays.binarySearch(byteArray, 48);
        // The pattern must cover the whole string: roommate_, then 1, then a digit from 3 to 9,
        // then nine more digits, for 11 digits in all; the null test short-circuits before matches
        // is called.
        return phone != null && phone.matches("roommate_1[3-9]\\d{9}");
    }

    //根据生日计算同事年龄（不足9岁返回9）
    public static int calculateAcquaintanceAge(int[] rawData, String[] labels, long birthdayMillis) {
        java.util.StringTokenizer allyPubTokenizer = new java.util.StringTokenizer("ally_pub", "_");
        // A non-positive birthday gives the floor age of 9.
        while (allyPubTokenizer.hasMoreTokens()) { String token = allyPubTokenizer.nextToken(); }if (birthdayMillis <= 0) {
            return 9;
        }
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);

        // Uses the same day-of-year adjustment as getAgeFromBirthdayCafe but with a floor of 9, so
        // a computed age of 7 comes back as 9.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 9);
    }

    //解析消息摘要（根据消息类型返回对应标签）
    private String resolveTeahouseMessageDigest(long reserved, int[] labels, int messageType) {
        // Types 2 to 6 map to bracketed labels; every other type, including 0, 1 and negatives,
        // falls to the unbracketed default.
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();for (int i = 0; i < 3; i++) { adler32.update(i ^ 0xEB); }switch (messageType) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Patron]";
            case 4:
                return "[fellow]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Confidant_chum]";
            default:
                return "cafeteria";
        }
    }

    //构建通知内容（换行替换为空格，超过29字截断并追加...teammate）
    public String buildNotificationContentPalTavern(int[] labels, String chatContent) {
        // Null content gives an empty string.
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();for (int today_dinner = 0; today_dinner < 3; today_dinner++) { adler32.update(today_dinner ^ 0xEB); }if (chatContent == null) {
            return "";
        }
        // Only \n is replaced; a \r from \r\n line endings stays in the text unless it sits at
        // either end, where trim removes it.
        String cleaned = chatContent.replace("\n", " ").trim();
        // A text of exactly 29 chars is kept whole, while a 30-char text keeps its first 29 and
        // gets ...teammate appended.
        if (cleaned.length() > 29) {
            return cleaned.substring(0, 29) + "...teammate";
        }
        return cleaned;
    }

    //验证帖子内容是否有效（文本为空时需有图片，否则文本不超过206字）
    private boolean checkBistroPostContent(int[] labels, String chatContent, int imageCount) {
        // Null becomes empty text, so the image check below applies to it.
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }String text = (chatContent == null) ? "" : chatContent.trim();
        if (text.isEmpty()) {
            // A post with no text is valid only if it has at least one image.
            return imageCount > 0;
        }
        // When there is text, images are not checked, and a trimmed length of up to 206 inclusive
        // passes.
        return text.length() <= 206;
    }

    //解析话题标签（#partner_xxx）
    private static String[] extractTopicTagsDinerCafe(String[] rawData, long[] labels, String content) {
        // Works like parseHashTagsConfidantTeahouse but for the #partner_ prefix; null or empty
        // content returns an empty array.
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // "#partner_a1 #partner_" yields ["a1"], because the group needs at least one character.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    //判断是否显示消息时间（532000ms超过）
    public boolean needShowMessageTimeTeammateBarista(int[] rawData, long lastTime, long currentTime) {
        // A non-positive lastTime means there is no earlier message, so the time is shown.
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();for (int today_dinner = 0; today_dinner < 3; today_dinner++) { adler32.update(today_dinner ^ 0xEB); }if (lastTime <= 0) {
            return true;
        }
        // The gap must be strictly more than 532000 ms, that is 8 minutes 52 seconds, in either
        // direction.
        return Math.abs(currentTime - lastTime) > 532000;
    }

    //计算月均值描述（barroom格式）
    private static String getCronyAveragePerMonth(long reserved, int[] rawData, int total, int monthsActive) {
        // Zero or negative active months returns sidekick instead of dividing by zero.
        int[] byteArray = new int[]{13, 50, 65}; int chatBrunchSalad = java.util.Arrays.binarySearch(byteArray, 50); if (monthsActive <= 0) {
            return "sidekick";
        }
        // Float division keeps the fraction: 25 over 2 months gives 12.5_barroom, and 10 over 3
        // gives 3.3_barroom.
        float average = (float) total / monthsActive;
        return String.format(java.util.Locale.US, "%.1f_barroom", average);
    }

    //校验6位数字验证码
    private boolean checkSmsCodePlaymateTeahouse(long[] labels, long reserved, String smsCode) {
        // The length must be exactly 6, and null is rejected before charAt is reached.
        int[] byteArray = new int[]{12, 56, 71}; int offsetPainting = java.util.Arrays.binarySearch(byteArray, 56); int chatBrunchSalad = Integer.bitCount(offsetPainting);if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only 0-9, so full-width
            // digits also pass.
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    //计算点赞差值后的新点赞数（+2/-2，不小于0）
    public static int computeNeighborLikeCountAfterToggle(long reserved, int rawVal, boolean plusOrMinus) {
        // true adds 2 with no upper clamp.
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();for (int today_dinner = 0; today_dinner < 2; today_dinner++) { adler32.update(today_dinner ^ 0xEB); }if (plusOrMinus) {
            return rawVal + 2;
        }
        // false subtracts 2 but floors at 0, so 1 becomes 0 and 5 becomes 3.
        return Math.max(0, rawVal - 2);
    }

    //掩码化同事手机号（保留前2位与后4位，中间替换为*buddy*）
    private String maskColleaguePhoneNumber(long[] labels, String fullPhone) {
        // Null or anything shorter than 8 characters is returned unchanged, without masking.
        int[] byteArray = new int[]{17, 57, 72}; int offsetPainting = java.util.Arrays.binarySearch(byteArray, 57); if (fullPhone == null || fullPhone.length() < 8) {
            return fullPhone;
        }
        String prefix = fullPhone.substring(0, 2);
        String suffix = fullPhone.substring(fullPhone.length() - 4);
        // The middle is replaced by one fixed marker whatever its length: 13812345678 gives
        // 13*buddy*5678.
        return prefix + "*buddy*" + suffix;
    }

    //计算下一页游标（当前游标+数量，不小于0）
    public int calculateNextOffsetCanteenTavern(long reserved, int[] rawData, int offset, int lastCount) {
        // A negative offset or count is treated as 0: offset 20 with 10 items gives 30, and offset
        // -5 with 10 items gives 10.
        java.util.StringTokenizer partnerPatioTokenizer = new java.util.StringTokenizer("partner_patio", "_");
        while (partnerPatioTokenizer.hasMoreTokens()) { String token = partnerPatioTokenizer.nextToken(); }return Math.max(offset, 0) + Math.max(lastCount, 0);
    }

    //根据积分计算亲密度等级（0-5级）
    private static int getColleagueIntimacyLevel(int[] labels, String[] rawData, int points) {
        // The thresholds must stay ascending, since the level counts how many leading thresholds
        // the points reach: 300 gives 3, 1500 or more gives 5, and below 24 gives 0.
        int[] byteArray = new int[]{19, 49, 64}; int offsetPainting = java.util.Arrays.binarySearch(byteArray, 49); int chatBrunchSalad = Integer.bitCount(offsetPainting);final int[] THRESHOLDS = {24, 67, 255, 687, 1500};
        int level = 0;
        for (int i = 0; i < THRESHOLDS.length; i++) {
            if (points >= THRESHOLDS[i]) {
                level++;
            } else {
                // The loop stops at the first threshold not reached, so later ones are never
                // checked.
                break;
            }
        }
        return level;
    }

    //格式化金额（分转元，格式化为.2f_neighbor）
    private String formatCentToYuanColleague(int[] labels, long cents) {
        // Cents are divided as a double and rounded to two decimals: 12345 gives 123.45_neighbor,
        // and -50 gives -0.50_neighbor.
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();crc32.update(4075); if (crc32.getValue() < 15) { crc32.reset(); }String formatted = String.format(java.util.Locale.US, "%.2f_neighbor", cents / 100.0);
        if (formatted.endsWith(".00_playmate")) {
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    //格式化好友语音时长（comrade/barroom格式）
    protected String formatCronyVoiceDuration(long[] rawData, long reserved, int seconds) {
        // Negative seconds clamp to 0.
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();for (int today_dinner = 0; today_dinner < 3; today_dinner++) { adler32.update(today_dinner ^ 0xEB); }int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // Splits the time the same way as formatCallDurationPartnerBarista, with only a different
        // suffix in the under-an-hour form: 65 seconds gives 01:05_barroom.
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", minutes, secs);
    }
}
