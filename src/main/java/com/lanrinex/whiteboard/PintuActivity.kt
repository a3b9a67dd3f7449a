package com.lanrinex.whiteboard

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

/**
 * Puzzle of the picture in the "pic" extra (a drawable id): it is cut into 3×3 tiles and
 * shuffled. Tapping a tile selects it and tapping a second one swaps the two. When every cell
 * shows what its own piece shows, the puzzle shows it is done. Without a picture the board stays
 * empty.
 */
class PintuActivity : AppCompatActivity() {
    private val SIZE = 3

    /**
     * tiles[cell] is the piece shown in that cell. Pieces that look the same may sit in each
     * other's place, so the puzzle is solved when pieces[tiles[i]] looks like pieces[i].
     */
    private var tiles = IntArray(0)
    private var pieces: List<Bitmap> = emptyList()

    /**
     * The cell tapped first, or -1 when none is selected.
     */
    private var selected = -1
    private val cells = ArrayList<ImageView>()
    private var tvDone: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pintu)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        tvDone = findViewById(R.id.tv_done)

        // "position" may come too; the puzzle does not need it.
        val pic = intent.getIntExtra("pic", 0)
        val bitmap = if (pic != 0) BitmapFactory.decodeResource(resources, pic) else null
        if (bitmap != null) {
            pieces = cut(bitmap)
            val order = (0 until SIZE * SIZE).toMutableList()
            do {
                order.shuffle()
            } while (order.indices.all { order[it] == it })
            tiles = order.toIntArray()
            initBoard()
        }
    }

    private fun cut(bitmap: Bitmap): List<Bitmap> {
        val width = bitmap.width / SIZE
        val height = bitmap.height / SIZE
        val list = ArrayList<Bitmap>()
        for (row in 0 until SIZE) {
            for (col in 0 until SIZE) {
                list.add(Bitmap.createBitmap(bitmap, col * width, row * height, width, height))
            }
        }
        return list
    }

    private fun initBoard() {
        val board = findViewById<GridLayout>(R.id.gl_pintu)
        board.columnCount = SIZE
        val dm = resources.displayMetrics
        val margin = Math.round(dm.density)
        // The board fits the shorter side of the screen, less 32dp of padding.
        val cellSize = (minOf(dm.widthPixels, dm.heightPixels) - Math.round(32 * dm.density)) / SIZE - 2 * margin
        for (cell in 0 until SIZE * SIZE) {
            val imageView = ImageView(this)
            imageView.scaleType = ImageView.ScaleType.FIT_XY
            val params = GridLayout.LayoutParams()
            params.width = cellSize
            params.height = cellSize
            params.setMargins(margin, margin, margin, margin)
            imageView.setOnClickListener { onCellClick(cell) }
            board.addView(imageView, params)
            cells.add(imageView)
            showCell(cell)
        }
    }

    private fun showCell(cell: Int) {
        cells[cell].setImageBitmap(pieces[tiles[cell]])
    }

    private fun onCellClick(cell: Int) {
        if (selected == -1) {
            selected = cell
            cells[cell].alpha = 0.5f
            return
        }
        val first = selected
        selected = -1
        cells[first].alpha = 1f
        // Tapping the selected tile again only deselects it.
        if (first == cell) return
        val piece = tiles[first]
        tiles[first] = tiles[cell]
        tiles[cell] = piece
        showCell(first)
        showCell(cell)
        val done = tiles.indices.all { pieces[tiles[it]].sameAs(pieces[it]) }
        tvDone?.visibility = if (done) View.VISIBLE else View.GONE
    }
}
