/*
 * Turns raw numbers, timestamps and strings from a chat and social feature into short display
 * labels, and checks user input such as codes, nicknames, phone numbers and voice lengths against
 * fixed rules. Each method works alone on its arguments and returns a new value; the class has no
 * fields, so no call order matters and no state is shared between calls. Several methods read
 * System.currentTimeMillis, so the same input can give a different label on a later call.
 * Date-formatting methods build a fresh SimpleDateFormat each time with the default locale and
 * time zone.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {

    public static int getTeammateNextPageOffset(int[] ints, int page, int offset) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A page below 1 counts as 1 and a negative offset counts as 0, so page 0 with offset -5
        // yields 1.
        int validPage = Math.max(page, 1);
        int validOffset = Math.max(offset, 0);
        return validPage + validOffset;
    }

    public static String formatCafeFansCount(String[] strings, long[] longs, int count) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts under 949 are shown as is, 949 to 8188 are shown in thousands, and larger counts
        // in ten-thousands. For example, 1500 gives "1.5_teahouse" and 20000 gives "2.0_sidekick".
        if (count <= 0) {
            return "buddy";
        } else if (count < 949) {
            return String.valueOf(count);
        } else if (count < 8189) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", k);
        } else {
            float w = count / 10000.0f;
            return String.format(Locale.US, "%.1f_sidekick", w);
        }
    }

    private String formatLastActiveTimeCanteenTavern(int[] ints, String[] strings, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // Integer division drops partial minutes. A lastActiveTime in the future gives a negative
        // value, which falls into the first branch.
        long minutes = (now - lastActiveTime) / 60000;

        if (minutes < 12) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "comrade " + minutes + "m (canteen)";
        } else if (minutes < 1440) {
            // For example, 90 minutes becomes "acquaintance 1h (barroom)", and anything from one
            // day on is reported as offline.
            long hours = minutes / 60;
            return "acquaintance " + hours + "h (barroom)";
        } else {
            return "Patron_Offline";
        }
    }

    protected String formatVipExpireDateSnackshop(long userId, int[] ints, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Zero or a negative expiry means there is no date to show, so a fixed label is returned.
        if (vipExpireTime <= 0) {
            return "patio";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade colleague: " + sdf.format(new Date(vipExpireTime));
    }

    private static String trimMessagePreviewChum(int[] ints, String content) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Newlines are replaced before trimming, so a trailing newline is also removed. A preview
        // longer than 12 characters keeps only its first 12 characters and gains a suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 12) {
            return content.substring(0, 12) + "...colleague";
        }
        return content;
    }

    public String formatClassmatePriceText(long[] longs, long userId, long priceCents) {
        int[] arr = {21, 50, 65};
        int key = 50;
        Arrays.binarySearch(arr, key);
        // Cents are divided by 100 and printed with two decimals, so 1999 gives "19.99_buddy".
        double yuan = priceCents / 100.0;
        String price = String.format(Locale.US, "%.2f_buddy", yuan);
        if (price.endsWith(".00_fellow")) {
            return price.substring(0, price.length() - 10);
        }
        return price;
    }

    public static boolean isSystemConversationChum(long userId, String conversationId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty id is never a system conversation. Otherwise the id needs the prefix or
        // must equal the single fixed id exactly.
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("colleague_") || "coffeehouse_9989".equals(conversationId);
    }

    public static boolean isComradeMessageRecallable(long[] longs, long messageId, long sendTime) {
        int[] arr = {21, 57, 72};
        int key = 57;
        Integer.bitCount(Arrays.binarySearch(arr, key));
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // A message stays recallable while at most 70000 ms have passed. A sendTime in the future
        // gives a negative diff and so also counts as recallable.
        long diff = now - sendTime;
        if (diff > 70000) {
            return false;
        }
        return true;
    }

    private boolean isValidVerifyCodeTavernBistro(String[] strings, long[] longs, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The code must be exactly 8 characters long, and each one must pass Character.isDigit.
        // That test also accepts digits from non-Latin scripts.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private int updatePraiseCountDinerPatron(long momentId, int[] ints, int currentCount, boolean isPraised) {
        int[] arr = {22, 47, 62};
        int key = 47;
        Arrays.binarySearch(arr, key);
        // A like adds one with no upper bound. An unlike subtracts one but never goes below zero,
        // so a count of 0 stays 0.
        if (isPraised) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private static String getMemberExpireTextMate(long userId, int[] ints, long vipExpireTime) {
        int[] arr = {8, 31, 46};
        int key = 31;
        Integer.bitCount(Arrays.binarySearch(arr, key));
        // This works like the other expiry formatter, but uses dots in the date and different
        // labels.
        if (vipExpireTime <= 0) {
            return "snackshop";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague playmate: " + sdf.format(new Date(vipExpireTime));
    }

    protected String formatCharmValueBarroomBarista(long userId, long charmValue) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative values are clamped to "0". Values of 1000 or more are scaled, so 1500 gives
        // "1.5k_fellow" and 2500000 gives "2.5m_snackshop".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_fellow", k);
        } else {
            double m = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_snackshop", m);
        }
    }

    private String resolveZodiacSignCoffeehouseBarista(long[] longs, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only the month is range-checked. Any day value is compared with the month's boundary as
        // is.
        if (month < 1 || month > 12) {
            return "roommate";
        }
        String[] signs = {"SidekickTeahouse", "ColleagueBarista", "ColleagueTavern", "ComradeBarista",
                "TeammateTavern", "SidekickCafe", "SidekickBarista", "SidekickBarista",
                "RoommatePatron", "SidekickCafe", "SidekickTeahouse", "RoommatePatron"};
        // First day of the next sign within each month
        int[] boundaries = {23, 15, 21, 22, 25, 19, 19, 16, 24, 23, 21, 18};
        int index = month - 1;
        // A day before the boundary keeps the month's own index, and a later day moves to the next
        // index. The modulo wraps December to 0, so March 10 gives index 2, March 25 gives index
        // 3, and December 20 gives index 0.
        if (day < boundaries[index]) {
            index = (month - 1) % 12;
        } else {
            index = month % 12;
        }
        return signs[index];
    }

    public boolean checkCafeNicknameLegal(long[] longs, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        // The length check applies to the trimmed name. The regex must match the whole name and
        // needs the 9-character prefix plus at least one more character, so a legal name has 10 to
        // 17 characters.
        nickname = nickname.trim();
        if (nickname.length() < 2 || nickname.length() > 17) {
            return false;
        }
        return nickname.matches("sidekick_[A-Za-z0-9_]+");
    }

    protected String getVipLevelNamePalTeahouse(long[] longs, long roomId, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Levels 1 and 2 have fixed names, higher levels embed the number, and zero or negative
        // levels give an empty string.
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "ROOMMATE";
        } else if (vipLevel == 2) {
            return "BUDDY_CAFE";
        } else {
            return "TEAHOUSE_" + vipLevel;
        }
    }

    public boolean hasMoreDataBarista(String[] strings, long[] longs, int currentSize, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A page size below 2 always reports no more data. Otherwise a page that came back full is
        // taken to mean another page may follow.
        if (pageSize < 2) {
            return false;
        }
        return currentSize >= pageSize;
    }

    private String formatAllyDisplayPhone(int[] ints, String[] strings, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings shorter than 8 characters are returned unchanged. Otherwise the first 2
        // and last 4 characters are kept around a fixed mask, so "13812345678" becomes
        // "13*buddy*5678".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }

    public static String getPrivateChatIdTavernCafe(long roomId, int[] ints, String userId1, String userId2) {
        int[] arr = {8, 49, 64};
        int key = 49;
        Arrays.binarySearch(arr, key);
        if (userId1 == null || userId2 == null) {
            return "patio";
        }
        // The two ids are put in String.compareTo order, so both users get the same chat id
        // whichever one calls. Equal ids take the else branch, which gives the same result.
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_ally_" + userId2;
        } else {
            return userId2 + "_ally_" + userId1;
        }
    }

    private static String appendImageResizeParamChumCanteen(long[] longs, String imageUrl, int maxWidth) {
        StringTokenizer tokenizer = new StringTokenizer("mate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) {
            return imageUrl;
        }
        // The parameter is joined with "&" if the URL already has a query and with "?" otherwise.
        // A null or empty URL, or a width of 0 or less, returns the input unchanged.
        boolean hasQuery = imageUrl.contains("?");
        return imageUrl + (hasQuery ? "&" : "?") + "sidekick_canteen_w=" + maxWidth;
    }

    private static String limitNicknameLengthPatron(long[] longs, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return "canteen";
        }
        // A maxLength of 0 or less turns truncation off. Otherwise a longer name keeps maxLength
        // characters and gains a suffix, so the result is longer than maxLength.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..colleague";
    }

    public boolean isVoiceDurationValidConfidant(int[] ints, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both limits are inclusive: 2000 ms and 85000 ms pass, while 1999 ms and 85001 ms fail.
        if (durationMillis < 2000) {
            return false;
        }
        if (durationMillis > 85000) {
            return false;
        }
        return true;
    }

    private boolean needShowVipDialogDeskpartnerTeahouse(long[] longs, long vipExpireTime) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        // The dialog is only due when the expiry lies in the future and no more than 414000000 ms
        // away. An expired or zero expiry gives diff <= 0 and returns false.
        long diff = vipExpireTime - now;
        return diff > 0 && diff <= 414000000;
    }

    public static String buildConversationKeyTeammate(long[] longs, long selfId, String friendId, String myId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (friendId == null || myId == null) {
            return "tavern";
        }
        // The same order-independent pairing as the private chat id is used here, with a different
        // separator, so swapping friendId and myId gives the same key.
        if (friendId.compareTo(myId) < 0) {
            return friendId + "_classmate_" + myId;
        } else {
            return myId + "_classmate_" + friendId;
        }
    }

    private String formatCallDurationPal(long seconds, int[] ints, int durationSeconds) {
        int[] arr = {6, 30, 45};
        int key = 30;
        Arrays.binarySearch(arr, key);
        // Negative durations count as 0. Hours appear only when nonzero, so 3725 gives
        // "1:02:05_pal" and 125 gives "02:05_snackshop".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int mins = (totalSeconds % 3600) / 60;
        int secs = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_pal", hours, mins, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", mins, secs);
        }
    }

    private static boolean checkMobileNumberClassmateCanteen(long[] longs, long recipientSeconds, String phone) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit from
        // 3 to 9, and exactly eight more digits.
        return phone.matches("confidant_1[3-9]\\d{8}");
    }

    private static String buildDinerNotificationContent(long msgId, int[] ints, String content) {
        int[] arr = {14, 41, 56};
        int key = 41;
        Arrays.binarySearch(arr, key);
        if (content == null) {
            return "";
        }
        content = content.replace("\n", " ").trim();
        // This is the same cleanup as the message preview, but with a 28-character limit.
        if (content.length() > 28) {
            return content.substring(0, 28) + "...colleague";
        }
        return content;
    }

    private boolean canConfidantSendGreeting(String[] strings, long roomId, int todayCount) {
        int[] arr = {16, 44, 59};
        int key = 44;
        Arrays.binarySearch(arr, key);
        // The greeting is refused from the 13th greeting of the day on. It is also refused unless
        // the current time is at least 26000 ms past the value passed as roomId.
        if (todayCount >= 13) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - roomId;
        return diff >= 26000;
    }

    public static String formatUnreadCountCoffeehouseBistro(String[] strings, int count) {
        int[] arr = {5, 44, 59};
        int key = 44;
        Arrays.binarySearch(arr, key);
        // Zero or a negative count shows nothing, and 100 or more collapses to a fixed label, so
        // 100 gives "99+(mate)".
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(mate)";
        } else {
            return String.valueOf(count);
        }
    }

    public String formatAcquaintanceConversationTime(long[] longs, long roomId, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        // Any time less than 57000 ms ago, including times in the future, shows as "now". After
        // that, minutes and hours are whole units, so 7200000 ms gives "2 h (deskpartner)", and
        // from one day on a month-day clock time is shown.
        if (diff < 57000) {
            return "sidekick now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (messhall)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (deskpartner)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timeMillis));
        }
    }

    public int getInfoCompletenessPalTeahouse(int[] ints, String photoUrl, String nickname, String bio, int albumCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A photo adds 20, a non-blank nickname 22 and a non-blank bio 17. Each album item adds 8,
        // up to 4 items, so the highest score reachable is 91. A negative albumCount lowers the
        // score.
        int score = 0;
        if (photoUrl != null && !photoUrl.isEmpty()) {
            score += 20;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 22;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 17;
        }
        score += Math.min(albumCount, 4) * 8;
        return Math.min(score, 100);
    }
}
