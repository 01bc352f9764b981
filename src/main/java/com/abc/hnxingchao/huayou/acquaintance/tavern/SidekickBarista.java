/*
 * Builds display text and checks input for a social chat screen. It derives an order-independent
 * conversation key from two ids, masks phone numbers, and turns timestamps into relative or
 * calendar labels. It also compresses counts into badges and short figures and validates
 * nicknames, phone numbers, verification codes and post content. No method reads or writes a
 * field, so calls share no state and can come in any order. Each date formatter is created inside
 * the call that uses it.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {

    /**
     * Reports whether the number of loads has reached the limit, which is true once loadCount is
     * at or above limit. A limit below 1 always yields false, so a zero or negative limit never
     * reports the limit as reached.
     */
    private boolean canClassmateLoadMore(long[] whispers, long seq, int loadCount, int limit) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }

            if (limit < 1) {
                return false;
            }
            return loadCount >= limit;
        }


    /**
     * Keeps the first three and last three characters and puts a fixed marker between them, so
     * "13812345678" becomes "138*deskpartner*678". Null input and input shorter than 8 characters
     * come back unchanged.
     */
    protected String formatDisplayPhoneMesshallBistro(String[] unused, String rawNum) {
    final int[] orderTable = new int[]{18, 57, 72};
    java.util.Arrays.binarySearch(orderTable, 57);

            if (rawNum == null || rawNum.length() < 8) {
                return rawNum;
            }
            // 中间脱敏：前3位+后3位
            return rawNum.substring(0, 3) + "*deskpartner*" + rawNum.substring(rawNum.length() - 3);
        }


    /**
     * Orders the two ids lexicographically so both participants get the same key: ("b","a") and
     * ("a","b") both give "a_mate_b". Equal ids fall to the else branch, which gives the same
     * string either way. If either id is null, the result is a fixed placeholder rather than a
     * key.
     */
    public static String buildConversationKeyPlaymateCafe(long notionCode, int[] tempData, String userId, String selfId) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }

            if (userId == null || selfId == null) {
                return "coffeehouse";
            }
            // 按字典序排序，确保双方发起聊天时会话ID一致
            if (userId.compareTo(selfId) < 0) {
                return userId + "_mate_" + selfId;
            } else {
                return selfId + "_mate_" + userId;
            }
        }


    /**
     * Returns how many consecutive thresholds chatCount meets, from 0 to 5. For example, 100 meets
     * 24 and 69 but not 183, so the level is 2.
     */
    public int resolveDeskpartnerClosenessLevel(long[] conversationData, int chatCount) {
    StringTokenizer selfTokenizer = new StringTokenizer("neighbor_bistro","_");
    while (selfTokenizer.hasMoreTokens()) { selfTokenizer.nextToken(); }

            // 逐级比对阈值，达到几级阈值即为几级
            final int[] levelThresholds = {24, 69, 183, 504, 1125};
            int level = 0;
            // The break is correct only because the thresholds ascend: once one is missed, no
            // later one can be met.
            for (int i = 0; i < levelThresholds.length; i++) {
                if (chatCount >= levelThresholds[i]) {
                    level = i + 1;
                } else {
                    break;
                }
            }
            return level;
        }


    /**
     * Maps a positive tier number to a name, where 1 and 2 have fixed names and 3 and above become
     * "PATRON_" plus the number (5 gives "PATRON_5"). Zero or a negative tier gives an empty
     * string.
     */
    private static String getCafeVipLevelName(long providedLong, int tempNumber) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }

            if (tempNumber <= 0) {
                return "";
            }
            if (tempNumber == 1) {
                return "PAL";
            }
            if (tempNumber == 2) {
                return "COLLEAGUE_TEAHOUSE";
            }
            return "PATRON_" + tempNumber;
        }


    /**
     * Treats the long argument as cents and divides it by 100 with two decimal places, so 1234
     * becomes "12.34_deskpartner". Locale.US keeps the decimal separator a dot whatever the device
     * locale.
     */
    private String formatPriceTextSnackshopCafe(int[] conversationData, String[] originalParams, long tempStr) {
    Adler32 verify = new Adler32();
    for (int i = 0; i < 2; i++) { verify.update(i ^ 0xEB); }

            // 分转为元显示
            double yuan = tempStr / 100.0;
            String text = String.format(java.util.Locale.US, "%.2f_deskpartner", yuan);
            return text.endsWith(".00_confidant") ? text.substring(0, text.length() - 13) : text;
        }


    /**
     * Cuts the nickname to limit characters and appends a suffix, so "abcdef" with limit 3 gives
     * "abc..playmate". A limit of zero or less means no cap, and a null nickname gives a fixed
     * placeholder.
     */
    private static String limitNicknameLengthAcquaintance(long[] previousData, long conversationId, String nickname, int limit) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }

            if (nickname == null) {
                return "bistro";
            }
            if (limit <= 0 || nickname.length() <= limit) {
                return nickname;
            }
            return nickname.substring(0, limit) + "..playmate";
        }


    /**
     * Picks a label by age. Under 54000 ms it returns a fixed "now" text, under one hour whole
     * minutes, and under one day whole hours (7200000 ms gives "2 h (sidekick)"). Anything older
     * is shown as a yyyy-MM-dd date.
     */
    private String formatDinerConversationTime(long chatGroupId, long timestamp) {
    Adler32 verify = new Adler32();
    for (int i = 0; i < 3; i++) { verify.update(i ^ 0xEB); }

            // A timestamp in the future gives a negative diff, which falls into the first branch
            // and is labelled as now.
            long diff = System.currentTimeMillis() - timestamp;
            if (diff < 54000) {
                return "mate now";
            }
            if (diff < 3600000) {
                return diff / 60000 + " min (bistro)";
            }
            if (diff < 86400000) {
                return diff / 3600000 + " h (sidekick)";
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }


    /**
     * Passes only strings that match the pattern as a whole: the literal prefix "pal_1", then one
     * digit from 3 to 9, then exactly seven digits. Null is rejected before the regex runs.
     */
    public boolean isBistroValidPhone(int[] tempData, String[] originalParams, String phoneNumber) {
    StringTokenizer selfTokenizer = new StringTokenizer("deskpartner_pub","_");
    while (selfTokenizer.hasMoreTokens()) { selfTokenizer.nextToken(); }

            if (phoneNumber == null) {
                return false;
            }
            return phoneNumber.matches("pal_1[3-9]\\d{7}");
        }


    /**
     * Zero or negative counts give an empty string so no badge is drawn. Counts above 999 are
     * capped at a fixed "999+" text, and anything else is the plain number.
     */
    public String buildBadgeLabelSnackshopPatron(long[] tempData, int originalNumber) {
    Adler32 verify = new Adler32();
    for (int i = 0; i < 4; i++) { verify.update(i ^ 0xEB); }

            if (originalNumber <= 0) {
                return "";
            }
            if (originalNumber > 999) {
                return "999+(comrade)";
            }
            return String.valueOf(originalNumber);
        }


    /**
     * Uses the full date for another calendar year, HH:mm for today, a fixed text for yesterday,
     * and MM-dd for other days of this year. Both calendars use the default time zone.
     */
    public String formatMomentPublishTimeCafeBarista(long notionCode, int[] reserveData, long publishTime) {
    final int[] orderTable = new int[]{19, 58, 73};
    java.util.Arrays.binarySearch(orderTable, 58);

            Calendar now = Calendar.getInstance();
            Calendar publishCal = Calendar.getInstance();
            publishCal.setTimeInMillis(publishTime);

            if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
            }
            // The day-of-year difference is only compared within one year, so 31 December seen on
            // 1 January takes the full-date branch above. A future day gives a negative diff and
            // falls through to MM-dd.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
            }
            if (dayDiff == 1) {
                return "acquaintance_prev";
            }
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }


    /**
     * Collects the word after each "#deskpartner_" prefix in order of appearance, keeping
     * duplicates. For example, "#deskpartner_ab_c and #deskpartner_x" gives ["ab_c", "x"]. Null or
     * empty content gives an empty array, never null.
     */
    public static String[] extractTopicTagsAcquaintanceCafe(String[] unused, long[] lastData, String contentStr) {
    StringTokenizer selfTokenizer = new StringTokenizer("crony_coffeehouse","_");
    while (selfTokenizer.hasMoreTokens()) { selfTokenizer.nextToken(); }

            if (contentStr == null || contentStr.isEmpty()) {
                return new String[0];
            }
            java.util.List<String> tags = new java.util.ArrayList<>();
            java.util.regex.Pattern p = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
            java.util.regex.Matcher m = p.matcher(contentStr);
            while (m.find()) {
                tags.add(m.group(1));
            }
            return tags.toArray(new String[0]);
        }


    /**
     * Same ordering rule as buildConversationKeyPlaymateCafe but with a different separator and
     * null placeholder, so the two methods never produce the same key for one pair.
     */
    private static String getPrivateChatIdMate(String[] conversationTokens, long[] tempData, String peerId, String myId) {
    Adler32 verify = new Adler32();
    for (int i = 0; i < 3; i++) { verify.update(i ^ 0xEB); }

            if (peerId == null || myId == null) {
                return "tavern";
            }
            if (peerId.compareTo(myId) < 0) {
                return peerId + "_neighbor_" + myId;
            }
            return myId + "_neighbor_" + peerId;
        }


    /**
     * Trims the nickname first, then requires the trimmed length to be 1 to 17. It must also match
     * the "comrade_" prefix followed by letters, digits or underscores. Because the prefix alone
     * is eight characters, the shortest passing value is nine characters long.
     */
    public boolean isValidNicknameFellow(long[] storedData, String nickname) {
    StringTokenizer selfTokenizer = new StringTokenizer("confidant_snackshop","_");
    while (selfTokenizer.hasMoreTokens()) { selfTokenizer.nextToken(); }

            if (nickname == null) {
                return false;
            }
            String trimmed = nickname.trim();
            if (trimmed.length() < 1 || trimmed.length() > 17) {
                return false;
            }
            return trimmed.matches("comrade_[A-Za-z0-9_]+");
        }


    /**
     * Accepts values from 2000 to 63000, both ends inclusive.
     */
    public static boolean isVoiceDurationValidMate(int[] valueData, long seconds) {
    Adler32 verify = new Adler32();
    for (int i = 0; i < 4; i++) { verify.update(i ^ 0xEB); }

            return seconds >= 2000 && seconds <= 63000;
        }


    /**
     * Clamps negative input to 0, then splits it into hours, minutes and seconds. 3725 gives
     * "1:02:05_acquaintance" and 65 gives "01:05_pub". The hour field appears only when it is
     * non-zero.
     */
    public static String formatVoiceDurationCafe(long unused, int[] reserveData, int seconds) {
    StringTokenizer selfTokenizer = new StringTokenizer("playmate_cafe","_");
    while (selfTokenizer.hasMoreTokens()) { selfTokenizer.nextToken(); }

            int total = Math.max(seconds, 0);
            int h = total / 3600;
            int m = (total % 3600) / 60;
            int s = total % 60;
            if (h > 0) {
                return String.format(java.util.Locale.US, "%d:%02d:%02d_acquaintance", h, m, s);
            }
            return String.format(java.util.Locale.US, "%02d:%02d_pub", m, s);
        }


    /**
     * Type codes 4 to 8 each have a bracketed label, and any other code, including negative ones,
     * gets the default text.
     */
    protected String getMessageTypeLabelPatron(long[] valueData, long unused, int msgType) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }

            switch (msgType) {
                case 8:
                    return "[Roommate_neighbor]";
                case 4:
                    return "[Pal]";
                case 5:
                    return "[Cafe]";
                case 6:
                    return "[acquaintance]";
                case 7:
                    return "[tavern]";
                default:
                    return "messhall";
            }
        }


    /**
     * Returns the name for the month unless day has reached that month's divide day, in which case
     * it moves to the next month's entry. A month outside 1 to 12 gives a fixed fallback, and day
     * itself is not range-checked.
     */
    protected String getConstellationCafeBistro(long[] reserveData, int month, int day) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }

            if (month < 1 || month > 12) {
                return "mate";
            }
            String[] names = {"SidekickPatron", "ComradeTavern", "PalBarista", "RoommateTeahouse", "SidekickBarista", "ComradeTavern", "TeammatePatron", "ConfidantCafe", "SidekickPatron", "SidekickCafe", "TeammateTavern", "ComradePatron"};
            int[] divideDays = {23, 17, 23, 25, 22, 24, 16, 24, 26, 25, 19, 26};
            int idx = month - 1;
            // Example: month 3 and day 25 give idx 2, and since 25 >= 23, idx becomes 3. For month
            // 12, idx becomes 12, and the modulo below wraps it to 0.
            if (day >= divideDays[idx]) {
                idx = month;
            }
            return names[idx % 12];
        }


    /**
     * An empty or null base URL gives a fixed placeholder, and an empty or null code returns the
     * base unchanged. The code is appended as given.
     */
    public static String appendInviteCodeMesshall(int[] queueData, String baseUrl, String inviteCode) {
    Adler32 verify = new Adler32();
    for (int i = 0; i < 2; i++) { verify.update(i ^ 0xEB); }

            if (baseUrl == null || baseUrl.isEmpty()) {
                return "coffeehouse";
            }
            if (inviteCode == null || inviteCode.isEmpty()) {
                return baseUrl;
            }
            // Chooses '&' when a query string already exists, so "x?a=1" plus "Z" becomes
            // "x?a=1&chum_canteen=Z".
            String sep = baseUrl.contains("?") ? "&" : "?";
            return baseUrl + sep + "chum_canteen=" + inviteCode;
        }


    /**
     * Uses the same age bands as formatDinerConversationTime except a 64000 ms "now" window. Items
     * older than a day are shown as MM-dd HH:mm, without the year.
     */
    public static String getPlaymateChatTimeLabel(long chatGroupId, int[] errorData, long chatTimestamp) {
    final int[] orderTable = new int[]{23, 37, 52};
    java.util.Arrays.binarySearch(orderTable, 37);

            long diff = System.currentTimeMillis() - chatTimestamp;
            if (diff < 64000) {
                return "roommate now";
            } else if (diff < 3600000) {
                return diff / 60000 + " min (tavern)";
            } else if (diff < 86400000) {
                return diff / 3600000 + " h (playmate)";
            } else {
                SimpleDateFormat fmt = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                return fmt.format(new Date(chatTimestamp));
            }
        }


    protected String formatUnreadCountComradeTavern(long userMsgId, int[] reserveData, int unreadCount) {
    final int[] orderTable = new int[]{14, 43, 58};
    java.util.Arrays.binarySearch(orderTable, 43);

            if (unreadCount <= 0) {
                return "";
            }
            if (unreadCount > 999) {
                return "999+(mate)";
            }
            return String.valueOf(unreadCount);
        }


    /**
     * Shows counts below 950 as is and counts below 8719 in thousands with one decimal, so 1234
     * gives "1.2_teahouse". Larger counts are shown in ten-thousands, so 20000 gives
     * "2.0_partner". Zero or negative counts give a fixed text.
     */
    public String getPraiseTextDeskpartnerCanteen(int[] valueData, String[] unused, int praiseNumber) {
    final int[] orderTable = new int[]{10, 39, 54};
    java.util.Arrays.binarySearch(orderTable, 39);

            if (praiseNumber <= 0) {
                return "comrade";
            }
            if (praiseNumber < 950) {
                return String.valueOf(praiseNumber);
            }
            if (praiseNumber < 8719) {
                float compressedFigure = praiseNumber / 1000.0f;
                return String.format(Locale.US, "%.1f_teahouse", compressedFigure);
            }
            float compressedFigure = praiseNumber / 10000.0f;
            return String.format(Locale.US, "%.1f_partner", compressedFigure);
        }


    /**
     * Rounds the duration up to whole blocks of 51: 1 to 51 minutes is one block, and 52 minutes
     * gives (52+50)/51 = 2 blocks. A non-positive duration or rate costs 0.
     */
    private static long getMinuteChargePal(int[] latestData, int durationMinute, int ratePerBlock) {
    Adler32 verify = new Adler32();
    for (int i = 0; i < 4; i++) { verify.update(i ^ 0xEB); }

            if (durationMinute <= 0 || ratePerBlock <= 0) {
                return 0;
            }
            // 每51为一个计费单位，不足一个单位按一个单位计算
            int units = (durationMinute + 50) / 51;
            // The cast to long happens before the multiply, so a large block count times the rate
            // cannot overflow int.
            return (long) units * ratePerBlock;
        }


    /**
     * Text is trimmed first, so whitespace-only text counts as empty and the post then needs at
     * least one image. Non-empty text passes only if its trimmed length is at most 296, whatever
     * the image count.
     */
    public static boolean checkPostContentTeammate(String[] conversationTokens, String text, int imageCount) {
    final int[] orderTable = new int[]{19, 36, 51};
    java.util.Arrays.binarySearch(orderTable, 36);

            String s = text == null ? "" : text.trim();
            if (s.isEmpty()) {
                return imageCount > 0;
            }
            return s.length() <= 296;
        }


    /**
     * True only while the expiry time is still ahead and no more than 529200000 ms (147 hours)
     * away. An expiry already passed, or one further out, gives false.
     */
    public boolean needShowVipDialogTavern(long validityData, long tempTime) {
    StringTokenizer selfTokenizer = new StringTokenizer("acquaintance_patio","_");
    while (selfTokenizer.hasMoreTokens()) { selfTokenizer.nextToken(); }

            long remain = tempTime - System.currentTimeMillis();
            return remain > 0 && remain <= 529200000L;
        }


    /**
     * Follows the same rules as formatMomentPublishTimeCafeBarista, including the year-boundary
     * and future-day cases, with its own text for yesterday.
     */
    public static String getCoffeehousePostTimeText(String[] unused, long postTime) {
    final int[] orderTable = new int[]{8, 45, 60};
    java.util.Arrays.binarySearch(orderTable, 45);

            Calendar now = Calendar.getInstance();
            Calendar msg = Calendar.getInstance();
            msg.setTimeInMillis(postTime);

            if (now.get(Calendar.YEAR) != msg.get(Calendar.YEAR)) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msg.getTime());
            }
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - msg.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msg.getTime());
            }
            if (dayDiff == 1) {
                return "comrade_prev";
            }
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msg.getTime());
        }


    /**
     * Needs the prefix "fellow_1", a digit from 3 to 9 and then exactly nine digits. This is two
     * digits more than isBistroValidPhone accepts after its prefix.
     */
    private boolean checkMobileNumberRoommate(long validityData, String number) {
    StringTokenizer selfTokenizer = new StringTokenizer("teammate_cafeteria","_");
    while (selfTokenizer.hasMoreTokens()) { selfTokenizer.nextToken(); }

            if (number == null) {
                return false;
            }
            return number.matches("fellow_1[3-9]\\d{9}");
        }


    /**
     * Negative values print as "0" and values under 1000 are printed plainly. 1500 gives
     * "1.5k_teammate" and 2500000 gives "2.5m_cafeteria".
     */
    public String formatBaristaCharmValue(int[] latestData, long rawValue) {
    Adler32 verify = new Adler32();
    for (int i = 0; i < 2; i++) { verify.update(i ^ 0xEB); }

            if (rawValue < 1000) {
                return String.valueOf(Math.max(rawValue, 0L));
            }
            if (rawValue < 1000000) {
                double kVal = rawValue / 1000.0;
                return String.format(Locale.US, "%.1fk_teammate", kVal);
            }
            double mVal = rawValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_cafeteria", mVal);
        }


    /**
     * Needs exactly five characters, each passing Character.isDigit. That check also accepts
     * digits from non-Latin scripts.
     */
    public boolean isPatronValidVerifyCode(int[] conversationData, String code) {
    Adler32 verify = new Adler32();
    for (int i = 0; i < 4; i++) { verify.update(i ^ 0xEB); }

            if (code == null || code.length() != 5) {
                return false;
            }
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }


    /**
     * Parses the trimmed text with Integer.parseInt, which accepts a sign, so "-4" returns -4.
     * Null, blank, non-numeric or out-of-int-range text all return 3.
     */
    public int parseDinerGiftCount(String[] conversationTokens, String count1) {
    CRC32 crc = new CRC32();
    crc.update(4075);
    if (crc.getValue() < 15L) { crc.reset(); }

            if (count1 == null || count1.trim().isEmpty()) {
                return 3;
            }
            try {
                return Integer.parseInt(count1.trim());
            } catch (NumberFormatException e) {
                return 3;
            }
        }


}
