/*
 * Builds a PageFormat from the paper and rotation settings and draws the view's getVisibleLines
 * text, tab-separated cells at fixed x stops, with a number of lines per page derived from the
 * margin and scale settings. Pagination is recomputed on every call, so getPageCount and print
 * follow the view's current rows.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.List;

import com.brabeza.Preferences2;

/**
 * Prints the result view's visible rows as lines of text, in the printout's font, paged within
 * the paper, margins and orientation of the settings, scaled by the scale percent.
 * The print preview and File - Print share it.
 */
class ResultPrinter implements Printable {
    static final int FONT_SIZE = 10;
    static final double LINE_HEIGHT = 12;
    /**
     * x positions in unscaled units for cells 0 to 3; any later cell is drawn at the last stop.
     */
    private static final double[] TAB_STOPS = { 0, 30, 300, 350 };

    private final ResultView view;

    ResultPrinter(ResultView view) {
        this.view = view;
    }

    /** The paper of the settings; rotation 0 turns it to landscape. */
    static PageFormat pageFormat() {
        double width = Settings.paperWidth().getValue();
        double height = Settings.paperHeight().getValue();
        boolean landscape = Settings.rotation().getValue() == 0;
        Paper paper = new Paper();
        // The shorter side always becomes the paper width, so e.g. 842 by 595 is stored as 595 by
        // 842 and only the orientation turns it.
        paper.setSize(Math.min(width, height), Math.max(width, height));
        paper.setImageableArea(0, 0, paper.getWidth(), paper.getHeight());
        PageFormat format = new PageFormat();
        format.setPaper(paper);
        format.setOrientation(landscape ? PageFormat.LANDSCAPE : PageFormat.PORTRAIT);
        return format;
    }

    private static double scale() {
        return Settings.scalePercent().getValue() / 100.0;
    }

    static int linesPerPage() {
        // Divides the bottomMargin value by the scaled line height, e.g. 720 at 100% gives 60
        // lines and at 50% gives 120; the floor of 1 keeps pageCount's division valid.
        return Math.max(1, (int) (Settings.bottomMargin().getValue() / (LINE_HEIGHT * scale())));
    }

    private static int pageCount(int lineCount, int perPage) {
        // Ceiling division with a floor of 1, so 0 lines still make one page and 61 lines at 60
        // per page make 2.
        return Math.max(1, (lineCount + perPage - 1) / perPage);
    }

    int getPageCount() {
        return pageCount(view.getVisibleLines().size(), linesPerPage());
    }

    public int print(Graphics graphics, PageFormat format, int pageIndex) {
        List<String> lines = view.getVisibleLines();
        int perPage = linesPerPage();
        if (pageIndex >= pageCount(lines.size(), perPage)) {
            return NO_SUCH_PAGE;
        }
        Graphics2D g = (Graphics2D) graphics.create();
        g.translate(Settings.leftMargin().getValue(), Settings.topMargin().getValue());
        g.scale(scale(), scale());
        // Dividing by scale makes the clip, once scaled, cover contentWidth by bottomMargin
        // points.
        g.clip(new Rectangle2D.Double(0, 0, Settings.contentWidth().getValue() / scale(),
                Settings.bottomMargin().getValue() / scale()));
        g.setColor(Color.BLACK);
        g.setFont(new Font(Preferences2.getFontName(), Font.PLAIN, FONT_SIZE));
        int first = pageIndex * perPage;
        for (int i = first; i < Math.min(lines.size(), first + perPage); i++) {
            // The -1 limit keeps trailing empty cells, so the cells stay lined up with TAB_STOPS.
            String[] cells = lines.get(i).split("\t", -1);
            for (int c = 0; c < cells.length; c++) {
                // Baselines fall at 10, 22, 34 and so on, 2 units above the bottom of each line.
                g.drawString(cells[c], (float) TAB_STOPS[Math.min(c, TAB_STOPS.length - 1)],
                        (float) ((i - first + 1) * LINE_HEIGHT - 2));
            }
        }
        g.dispose();
        return PAGE_EXISTS;
    }
}
