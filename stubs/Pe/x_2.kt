// Stand-in for a shrunk receiver of a database listener's results; see w_2 for what it takes.
package Pe

interface x_2
