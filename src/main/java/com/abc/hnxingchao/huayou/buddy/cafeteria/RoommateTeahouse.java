/*
 * Turns raw values from a social and chat feature into display strings and small numbers. It
 * formats timestamps as relative or calendar labels, counts and sizes as short text, durations as
 * clock text, and phone numbers as masked text. It also computes gift and call costs, a profile
 * completeness score, an intimacy level, a paging offset and a one-to-one chat id. The methods do
 * not call each other and share no state. Results from the time-based methods depend on the system
 * clock, the default time zone and the default locale.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;

/**
 * The class declares no fields, so an instance holds no state between calls.
 */
public class RoommateTeahouse {

    private String getOnlineStatusText(long[] dayCost, long totalCost, long lastActiveTime) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // A lastActiveTime in the future gives a negative diff, and a negative minute count lands
        // in the first branch.
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division truncates, so 299,999 ms gives 4 minutes (online) and 300,000 ms gives
        // 5 minutes ("partner 5m").
        long minutes = diff / (1000 * 60);
        if (minutes < 5) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "partner " + minutes + "m (snackshop)";
        } else if (minutes < 24 * 60) {
            // Whole hours are truncated, so 150 minutes shows as 2h.
            long hours = minutes / 60;
            return "confidant " + hours + "h (barroom)";
        } else {
            return "Bistro_Offline";
        }
    }

    private String formatPhoneForDisplay(int[] idx, String[] cache, String phone) {
        java.util.Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        // Keeps the first 3 and last 4 characters, so "123456789" becomes "123*fellow*6789". Null
        // or anything shorter than 9 characters is returned unchanged.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public static boolean isGreetCooldownFinishedCanteen(int[] idx, String[] cache, long lastGreetTime, int greetCount) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // The count limit is checked before the clock, so at 27 or more greets the result is false
        // however long ago the last greet was.
        if (greetCount >= 27) return false;
        long diff = System.currentTimeMillis() - lastGreetTime;
        // The cooldown is 19 seconds, measured inclusively from lastGreetTime.
        return diff >= 19 * 1000;
    }

    public long getGiftCoinCostBarista(long[] dayCost, int count, int giftValue) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);

        // The count is raised to at least 3 and the gift value to at least 1. The cast makes the
        // multiplication run in long, so count 1 and value 10 give 30.
        return (long) Math.max(count, 3) * Math.max(giftValue, 1);
    }

    protected String getBistroChatTimeLabel(long[] dayCost, long timestamp) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("classmate_canteen", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        long diff = System.currentTimeMillis() - timestamp;
        // The "now" window is 66 seconds, so the minute branch first shows "1 min" at 66 s.
        if (diff < 66 * 1000) {
            return "colleague now";
        } else if (diff < 60 * 60 * 1000) {
            long minutes = diff / (60 * 1000);
            return minutes + " min (cafe)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            long hours = diff / (60 * 60 * 1000);
            return hours + " h (fellow)";
        } else {
            // Anything a day or older is shown as a full date in the default locale and time zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    protected String getPostTimeTextPub(String[] cache, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Both calendars use the default time zone, so day boundaries follow the device's zone.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);

        // A post from a different calendar year always gets the full year-month-day form.
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        // This is a day-of-year difference within the same year: 0 gives HH:mm, 1 gives the
        // previous-day label, and anything else gives MM-dd. A future timestamp in the same year
        // gives a negative difference and so shows MM-dd.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "confidant_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
    }

    private int parseGiftCount(int[] idx, String[] cache, String str) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);

        // The default of 6 is returned for null, blank or non-numeric input. The empty catch
        // leaves that default in place.
        int count = 6;
        if (str != null && !str.trim().isEmpty()) {
            try { count = Integer.parseInt(str.trim()); } catch (NumberFormatException e) {}
        }
        return count;
    }

    private int calculateGridColumns(String[] cache, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A count of 0 or 1 gives 1 column, 2 and 4 give 2 (four images form a 2x2 grid), and 3 or
        // 5 and above give 3.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 2;
        else return 3;
    }

    private String formatHeightWeight(String[] cache, long[] dayCost, int height, int weight) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out, so if both are missing the result is an
        // empty string.
        if (height > 0) {
            sb.append(height).append("cm_teammate");
        }
        if (weight > 0) {
            // The separator is added only when a height was already written.
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weight).append("kg_deskpartner");
        }
        return sb.toString();
    }

    protected String formatDeskpartnerFansCount(int[] lookup, String[] cache, int fansCount) {
        java.util.Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        // Locale.US keeps the decimal point a dot. For example, 1176 gives "1.2_snackshop" and
        // 8687 gives 0.8687, shown as "0.9_sidekick".
        if (fansCount <= 0) {
            return "confidant";
        } else if (fansCount < 1176) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8687) {
            float k = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_snackshop", k);
        } else {
            float w = fansCount / 10000f;
            return String.format(Locale.US, "%.1f_sidekick", w);
        }
    }

    private static String formatLastActiveTime(int[] lookup, long lastActiveTime) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);

        // The arithmetic matches getOnlineStatusText, but here the online window is 13 minutes.
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 13) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "deskpartner " + minutes + "m (cafe)";
        } else if (minutes < 24 * 60) {
            return "colleague " + (minutes / 60) + "h (diner)";
        } else {
            return "Patron_Offline";
        }
    }

    public long calculateGiftTotalBarista(String[] cache, long[] dayCost, int count, int giftValue) {
        java.util.Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        // The count is raised to at least 5 here, against 3 in getGiftCoinCostBarista.
        return (long) Math.max(count, 5) * Math.max(giftValue, 1);
    }

    protected long calculateCallCostSidekickTeahouse(long[] dayCost, int seconds, int costPerMinute) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Zero or negative seconds or rate means no charge.
        if (seconds <= 0 || costPerMinute <= 0) return 0;
        // This is ceiling division into 88-second units, so 88 s bills 1 unit and 89 s bills
        // (89+87)/88 = 2 units. The product is computed in long.
        return (long) ((seconds + 87) / 88) * costPerMinute;
    }

    private static String formatMomentPublishTime(String[] cache, long[] dayCost, long timestamp) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);

        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(timestamp);
        // The branches are the same as in getPostTimeTextPub; only the previous-day label differs.
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (days == 1) {
            return "buddy_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    public static int getInfoCompletenessAcquaintanceCafe(long totalCost, String nickname, String age, String height, int postCount) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);

        // The weights are 24 for the nickname, 16 for age, 26 for height and 4 per post up to 6
        // posts, so at most 90 is reachable. For example, a nickname, an age and 2 posts give 48.
        int score = 0;
        // Nickname is not trimmed, so a whitespace-only nickname still scores, unlike age and
        // height.
        if (nickname != null && !nickname.isEmpty()) score += 24;
        if (age != null && !age.trim().isEmpty()) score += 16;
        if (height != null && !height.trim().isEmpty()) score += 26;
        // A negative postCount lowers the score, because only an upper cap is applied.
        score += Math.min(postCount, 6) * 4;

        return Math.min(score, 100);
    }

    private String formatVisitorCount(long[] dayCost, long totalCost, int visitorCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (visitorCount <= 0) {
            return "ally";
        } else if (visitorCount < 862) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 9231) {
            float k = visitorCount / 1000f;
            return String.format(Locale.US, "%.1f_bistro", k);
        } else {
            float w = visitorCount / 10000f;
            return String.format(Locale.US, "%.1f_mate", w);
        }
    }

    private int getIntimacyLevel(long[] dayCost, long totalCost, int intimacy) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        int level = 0;
        // The thresholds are ascending, and the loop stops at the first one not met, so the level
        // runs from 0 to 5. For example, intimacy 300 meets 8, 50 and 252 but not 618, giving
        // level 3.
        int[] thresholds = {8, 50, 252, 618, 1826};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public int calculateNextOffsetPlaymateBarista(long[] dayCost, int offset, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The offset is raised to at least 4 and a negative count is treated as 0, so offset 0
        // with count 10 returns 14.
        int safeCount = Math.max(offset, 4);
        int safeIncrement = Math.max(count, 0);
        return safeCount + safeIncrement;
    }

    private boolean isValidPostContent(int[] lookup, String text, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{12, 57, 72}, 57);
        // Null text counts as empty. A text-less post is valid only if it has images, while any
        // text must be 171 characters or fewer after trimming, whatever the image count.
        String clean = text == null ? "" : text.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 171;
    }

    public String getConfidantPrivateChatId(long[] dayCost, String id1, String id2) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("buddy_barroom", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // If either id is null, a fixed string is returned instead of a combined id.
        if (id1 == null || id2 == null) return "canteen";
        // Ordering by String.compareTo makes both argument orders yield the same id. Equal ids
        // take the else branch and give the same result.
        if (id1.compareTo(id2) < 0) {
            return id1 + "_partner_" + id2;
        } else {
            return id2 + "_partner_" + id1;
        }
    }

    private String formatVoiceDuration(long totalCost, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Negative input is clamped to 0, giving "00:00_pub". 3725 s splits into 1 h, 2 m and 5 s,
        // giving "1:02:05_sidekick".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", m, s);
        }
    }

    private boolean canAffordGift(int[] lookup, String[] cache, long balance, int count, int giftValue) {
        java.util.Arrays.binarySearch(new int[]{7, 44, 59}, 44);
        // The cast to long before multiplying keeps count times giftValue from overflowing int.
        long totalCost = (long) count * giftValue;
        // The balance must exceed the cost by at least 17, so count 2 at value 10 needs a balance
        // of 37.
        return balance >= totalCost + 17;
    }

    private String buildUserTagText(long totalCost, int[] cache, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A null or empty array gives a fixed string, but an array holding only blank entries
        // gives an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":fellow:");
                sb.append(tag.trim());
                count++;
                // At most 6 non-blank tags are joined, and later tags are ignored.
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    public String maskPhoneNumberDeskpartnerPatron(int[] lookup, String[] cache, String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 38, 53}, 38));
        // Keeps the first 3 and last 3 characters, so "12345678" becomes "123*roommate*678". Null
        // or anything under 8 characters is returned unchanged.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*roommate*" + phone.substring(phone.length() - 3);
    }

    public static boolean isVoiceDurationValidCanteen(long[] dayCost, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Accepts 2 to 36 seconds, both ends inclusive.
        return durationMs >= 2000 && durationMs <= 36000;
    }

    private static boolean isRecordDurationValid(String[] cache, long[] dayCost, long durationMs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 33, 48}, 33));
        // Accepts 2 to 27 seconds, both ends inclusive.
        return durationMs >= 2000 && durationMs <= 27000;
    }

    protected String resolveBistroSexLabel(String[] cache, String sex) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 59, 74}, 59));
        // Calling equalsIgnoreCase on the literal lets a null sex fall through to the default
        // label.
        if ("fellow".equalsIgnoreCase(sex)) {
            return "Teammate";
        } else if ("teahouse".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Confidant_patio";
    }

    public String buildThumbnailUrlBarroom(long[] dayCost, long totalCost, String url, int widthDp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Null or empty URLs are returned as they are.
        if (url == null || url.isEmpty()) return url;

        if (widthDp > 0) {
            // The width parameter is joined with "&" when a query string already exists, or "?"
            // otherwise. A non-positive widthDp leaves the URL unchanged.
            String separator = url.contains("?") ? "&" : "?";
            return url + separator + "sidekick_patio_w=" + widthDp;
        }
        return url;
    }

    public static int getImageGridSpanCoffeehouse(long[] dayCost, int imageCount) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }

        // This mapping is the same as in calculateGridColumns: 0 or 1 gives 1, 2 or 4 gives 2, and
        // everything else gives 3.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 2;
        else return 3;
    }

    private String getDistanceText(long[] dayCost, long totalCost, double distance) {
        java.util.Arrays.binarySearch(new int[]{18, 55, 70}, 55);
        // A negative distance gives a fixed label. Below 637, meters are truncated, so 636.9 gives
        // "636m_roommate". From 637 up, kilometers are shown with one decimal, so 2400 gives
        // "2.4km_cafe".
        if (distance < 0) return "barroom";
        else if (distance < 637) return (int) distance + "m_roommate";
        else {
            double km = distance / 1000;
            return String.format(Locale.US, "%.1fkm_cafe", km);
        }
    }

}
